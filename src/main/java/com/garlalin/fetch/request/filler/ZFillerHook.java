package com.garlalin.fetch.request.filler;

/**
 * Marks the receiver of a demand partner's (filler) ad events.
 */
public interface ZFillerHook {
}
