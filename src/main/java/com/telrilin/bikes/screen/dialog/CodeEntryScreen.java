/*
 * Takes a code in a text-input popup and hands it to the data transfer service. A character filter
 * limits what can be typed, and after each edit the change listener tests the whole text against a
 * three-group pattern, enabling submit only on a match. Submitting fires the restore notice with
 * the text and hides the popup, and hiding clears the field.
 */
package com.telrilin.bikes.screen.dialog;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.api.DataTransferApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.popup.TextInputPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

import java.util.regex.Pattern;

public final class CodeEntryScreen extends TextInputPopup {
	// controls
	private final CLabel titleLabel5 = ActorFactory.label(this, Fonts.nulshock_24).translated((short)418).get();
	protected final CLabel promptLabel = ActorFactory.label(this, Fonts.nulshock_18).contentAlign(CreateHelper.CAlign.TOP).sizeInt(900, 100).get();
	private final MenuButton submitButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_attention_tPATCH))
			.translated((short)157).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).sizeInt(340, 0).autoRegister().listener(ButtonClickListener.CLICK).get();
	/**
	 * Groups of 4, 4 and 5 joined by two dashes make 15 characters, the same as the input's
	 * maximum length; "AB12-CD34-EF567" matches, while "AB12-CD34-EF56" does not.
	 */
	private final Pattern codePattern = Pattern.compile("[\\d\\w]{4}-[\\d\\w]{4}-[\\d\\w]{5}");

	public CodeEntryScreen() {
		super(LocalizationManager.translate((short)420), 1000, 400);

		CreateHelper.alignToOffset(titleLabel5, background2, CreateHelper.Align.CENTER, 0.0F, 70.0F);
		promptLabel.setText(LocalizationManager.translate((short)419));
		CreateHelper.alignToOffset(promptLabel, background2, CreateHelper.Align.CENTER, 0.0F, ActorHelper.scaleByMaxRatio(-70.0F));

		submitButton.addListener(new SimpleClickListener() {
			@Override public void onClick() {
				GameApp.getService(DataTransferApi.class).fireNotice(DataTransferApi.restoreDataTransferNotice, input.getText());
				hide();
			}
		});

		input.setMaxLength(15);
		// only control keys, letters, digits and '-' pass; letters become upper case
		input.setCharFilter(new Callbacks.CharMapper() {
			@Override public char map(char ch) {
				if (ch == '\b' || ch == '\177' || ch == 27) return Character.toUpperCase(ch);
				if (ch >= 'a' && ch <= 'z') return Character.toUpperCase(ch);
				if (ch >= 'A' && ch <= 'Z') return Character.toUpperCase(ch);
				if (ch >= '0' && ch <= '9') return Character.toUpperCase(ch);
				if (ch == '-') return Character.toUpperCase(ch);
				// Underscore, which \w in the code pattern would accept, falls into this case as
				// well.
				return 0;
			}
		});
		input.changeListener = new Callbacks.Callback<String>() {
			@Override public void call(String text) {
				validate(text);
			}
			private void validate(String text) {
				// The result is negated because setSubmitEnabled takes a disabled flag: a matching
				// text passes false and enables the button.
				setSubmitEnabled(!codePattern.matcher(text).matches());
			}
			
		};
		// The empty starting text cannot match the pattern, so the button starts in the state the
		// validator would report.
		submitButton.setDisabled(true);
	}
	
	@Override protected void onHide() {
		super.onHide();
		// A reopened dialog starts with an empty field instead of the last code typed.
		input.setText("");
	}

	@Override public void setSubmitEnabled(boolean disabled) {
		submitButton.setDisabled(disabled);
	}
}
