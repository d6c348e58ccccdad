/*
 * Tells the user an operation succeeded with a fixed English title and a translated description,
 * then ends the application from its OK button. The close button is hidden at the end of
 * construction, leaving OK as the only visible control.
 */
package com.telrilin.bikes.screen.dialog;

import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

/**
 * Success notice whose OK button runs Gdx.app.exit() rather than closing the dialog.
 */
public final class SuccessScreen extends FramedPopup {
	// controls
	private final CLabel titleLabel4 = ActorFactory.label(this, Fonts.nulshock_24)
			.contentAlign(CreateHelper.CAlign.TOP).text("Success!").sizeInt(900, 100).get();
	/**
	 * Both labels use a 900 by 100 box with top content alignment, so their text starts at the top
	 * edge of that box rather than its middle.
	 */
	private final CLabel descriptionLabel = ActorFactory.label(this, Fonts.nulshock_21)
			.contentAlign(CreateHelper.CAlign.TOP).translated((short)422).sizeInt(900, 100).get();
	private final MenuButton okButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_attention_tPATCH))
			.translated((short)423).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).sizeInt(340, 0).autoRegister().get();

	public SuccessScreen() {
		super(LocalizationManager.translate((short)420), 1000, 400);

		// The title sits 40 above the background centre and the description a scaled 30 below it.
		CreateHelper.alignToOffset(titleLabel4, background2, CreateHelper.Align.CENTER, 0.0F, 40.0F);
		CreateHelper.alignToOffset(descriptionLabel, background2, CreateHelper.Align.CENTER, 0.0F, ActorHelper.scaleByMaxRatio(-30.0F));

		// OK never calls hide() or closeListener. Its only action is Gdx.app.exit().
		okButton.addListener(new SimpleClickListener() {
			@Override public void onClick() {
				Gdx.app.exit();
			}
		});

		ActorHelper.setVisible(false, closeButton);
	}
}
