/*
 * Builds a text input box: a coloured frame, an inner fill, a text field and a grey hint label
 * drawn on top. A click anywhere on the group gives the field focus. Each text update the field
 * reports shows the hint only while the text is empty, then passes the text on to
 * textChangeCallback if one is set. sizeChanged keeps the children sized from the group: the frame
 * fills it, the inner fill is inset by 4 and the field by 10.
 */
package com.telrilin.bikes.ui.components;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.TextSource;
import cm.common.gdx.builder.TextTarget;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Callbacks.CharMapper;
import cm.common.util.debug.StringUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.CAlign;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.CTextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Fonts;

public final class EditableTextField extends Group implements TextSource, TextTarget {
	/**
	 * Created first so it draws underneath, and every later child is centred on it.
	 */
	public CCell background = ActorFactory.add(this, new CCell()).color(0x99f708ff).copyDimension().build();
	public CCell innerBackground = ActorFactory.add(this, new CCell()).align(background, Align.CENTER).color(0xFF).copyDimension().build();
	public CTextField textField = ActorFactory.textField(this, Fonts.leaguespartan_24).align(background, Align.CENTER).rgb(0, 0, 0).build();
	/**
	 * Added last so the hint draws over the empty text field.
	 */
	public CLabel hintLabel = ActorFactory.label(this, Fonts.leaguespartan_24).contentAlign(CAlign.LEFT).align(background, Align.CENTER).copyDimension().rgb(84, 84, 84).build();

	public EditableTextField() {
		addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				textField.setFocus(true);
			}
		});

		// Runs on each text update from the field and keeps the hint and any listener in step with
		// the new text.
		textField.setUpdateTextCall(new Callback<String>() {
			@Override
			public void call(String s) {
				updateHint(s);
			}

			private void updateHint(String s) {
				hintLabel.setVisible(StringUtils.isEmpty(s));
				// The callback is optional and is read when the update arrives, so a callback set
				// later still gets the updates that follow.
				if (textChangeCallback != null) {
					textChangeCallback.call(s);
				}
			}
		});
	}

	private void applyTextFilter(TextField.TextFieldFilter filter) {
		textField.setTextFieldFilter(filter);
	}

	private void limitLength() {
		// Caps the field at 16 characters.
		textField.setMaxLength(16);
	}

	private void setFocused(boolean focused) {
		textField.setFocus(focused);
	}

	private void applyCharFilter(CharMapper filter) {
		textField.setCharFilter(filter);
	}

	private void setEnterAction(final Runnable callback) {
		textField.setEnterKeyRunnable(callback);
	}

	@Override
	public final void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		// The field gets the same tint directly, on top of the group's own colour.
		textField.setColor(r, g, b, a);
	}

	@Override
	protected final void sizeChanged() {
		super.sizeChanged();
		ActorHelper.setSize(background, getWidth(), getHeight());
		// For example, a 200x50 group gives a 196x46 inner fill and a 190x40 field, and the hint
		// matches the field.
		ActorHelper.setSize(innerBackground, getWidth() - 4, getHeight() - 4);
		ActorHelper.setSize(textField, getWidth() - 10, getHeight() - 10);
		ActorHelper.setSizeAs(hintLabel, textField);
	}

	private void setHint(CharSequence hint) {
		hintLabel.setText(hint);
		// Visibility comes from the field's current text, so setting a hint on a filled field
		// keeps the hint hidden.
		hintLabel.setVisible(StringUtils.isEmpty(textField.getText()));
	}

	public Callback<String> textChangeCallback;

	private void setTextChangeCallback(Callback<String> callback) {
		textChangeCallback = callback;
	}

	@Override
	public final CharSequence getText() {
		return textField.getText();
	}

	@Override
	public final void setText(CharSequence text) {
		textField.setText(text);
		// The hint is re-checked against the text the field now holds.
		hintLabel.setVisible(StringUtils.isEmpty(textField.getText()));
	}

	private void clearCursor() {
		// Sets the cursor drawable to null on the style object the field returns, so the field
		// draws no cursor.
		textField.getStyle().cursor = null;
	}
}
