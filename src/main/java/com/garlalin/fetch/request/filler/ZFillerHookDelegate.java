package com.garlalin.fetch.request.filler;

/**
 * Filler hook whose events do nothing unless a subclass overrides them.
 */
public class ZFillerHookDelegate implements ZFillerHook {

	/** Called when the filler video has played to its end. */
	public void setOnVideoEndedCallback() {
	}
}
