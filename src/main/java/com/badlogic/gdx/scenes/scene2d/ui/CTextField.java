/*
 * Extends TextField with three optional hooks: a character mapper applied to each typed key, an
 * action run on enter instead of typing, and a callback given the full text after each setText and
 * each typed key. The listener that createInputListener returns reads the fields on every key, so
 * changed hooks apply from the next key.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * TextField that maps each typed character through a filter, runs an action on the enter key and
 * reports every change of its text.
 */
public class CTextField extends TextField {
	private Callbacks.Callback<String> updateTextCall;
	private Callbacks.CharMapper charFilter;
	private Runnable enterKeyRunnable;

	public CTextField(String text, TextFieldStyle style) {
		super(text, style);
	}

	/**
	 * Takes or gives up the keyboard focus, with the on-screen keyboard.
	 */
	public void setFocus(boolean focus) {
		Stage stage = getStage();
		if (stage != null)
			stage.setKeyboardFocus(focus ? this : null);
		// The on-screen keyboard is shown or hidden even when the field is on no stage.
		getOnscreenKeyboard().show(focus);
	}

	public void setUpdateTextCall(Callbacks.Callback<String> updateTextCall) {
		this.updateTextCall = updateTextCall;
	}

	public void setCharFilter(Callbacks.CharMapper charFilter) {
		this.charFilter = charFilter;
	}

	public void setEnterKeyRunnable(Runnable enterKeyRunnable) {
		this.enterKeyRunnable = enterKeyRunnable;
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		if (updateTextCall != null)
			updateTextCall.call(getText());
	}

	public void setText(CharSequence text) {
		setText(text == null ? null : text.toString());
	}

	@Override
	protected InputListener createInputListener() {
		return new TextFieldClickListener() {
			@Override
			public boolean keyTyped(InputEvent event, char character) {
				if (charFilter != null)
					character = charFilter.map(character);
				// Enter is checked after mapping, so a filter can turn a key into enter. Enter is
				// then consumed, leaving the text unchanged and the callback uncalled.
				if ((character == '\r' || character == '\n') && enterKeyRunnable != null) {
					enterKeyRunnable.run();
					return true;
				}
				boolean handled = super.keyTyped(event, character);
				if (updateTextCall != null)
					updateTextCall.call(getText());
				return handled;
			}
		};
	}
}
