/*
 * Text-input popup that names a tune and prices saving it. onHide reads the bike and the tune from
 * the popup data and compares the tune with default stats built from the bike's model body. A
 * match gets a zero-credit price and a name from nextStockTuneName; otherwise the TuneApi credit
 * cost and a name from nextAwesomeTuneName are used. Pressing buy calls hideNow, which writes the
 * typed text into the tune's name and passes the tune to the optional save callback.
 */
package com.telrilin.bikes.screen.popup.tune;

import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.TuneApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.screen.popup.TextInputPopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.api.excel.LocalizationManager;

@SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal"})
public final class BuyTuneScreen extends TextInputPopup {
	/** Required: BikeSetup */
	public static final String KEY_BIKE = "BIKE";
	/** Required: BikeStats */
	public static final String KEY_TEST_TUNE = "TEST_TUNE";
	/** Optional: Callback(BikeStats) */
	public static final String KEY_SAVE_TUNE_CALL = "SAVE_TUNE_CALL";
	private BikeStats tuneData;
	private Callback<BikeStats> saveCall;

	//region construction
	private MenuButton buyButton = ActorFactory.add(this, new MenuButton()).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).buttonType(MenuButtonType.BUY_TUNE);
	private CLabel priceLabel = ActorFactory.label(this, Fonts.nulshock_24).translated((short) 296).align(input, CreateHelper.Align.OUTSIDE_CENTER_TOP).contentAlign(CreateHelper.CAlign.CENTER).sizeInt(450, 60).build();
	private TuneApi tuneApi = GameApp.getService(TuneApi.class);

	public BuyTuneScreen() {
		super(LocalizationManager.translate((short) 295), 600, 400);
		ActorHelper.realignAndMoveX(input, -30.0F);

		buyButton.addListener(new SimpleClickListener() {
			@Override
			public void onClick() {
				hideNow();
			}
		});
	}
	//endregion construction
	//region methods
	@SuppressWarnings("unchecked")
	@Override
	protected void onHide() {
		super.onHide();
		BikeSetup bike = (BikeSetup) getData(KEY_BIKE);
		// Fresh default stats built from the model body are the reference: a tune equal to them is
		// offered at zero credits.
		BikeStats defaultTune = new BikeStats(bike.model.body);
		tuneData = (BikeStats) getData(KEY_TEST_TUNE);
		// Relies on BikeStats.equals. tuneData must be non-null, or this call throws
		// NullPointerException.
		if (tuneData.equals(defaultTune)) {
			buyButton.setResource(new ResourceValue(ResourceValue.ResourceType.CREDITS, 0));
			setValue(tuneApi.nextStockTuneName(bike));
		}
		else {
			buyButton.setResource(tuneApi.getCreditsCost(bike));
			setValue(tuneApi.nextAwesomeTuneName(bike));
		}
		// Optional: when it is absent, hideNow still hides but saves nothing.
		saveCall = (Callback<BikeStats>) getData(KEY_SAVE_TUNE_CALL);
	}

	// The tune's name is overwritten from the input only when a save callback exists. Without one,
	// the tune object is not modified.
	@Override
	public void hideNow() {
		super.hideNow();
		if (saveCall != null) {
			tuneData.name = input.getText().toString();
			saveCall.call(tuneData);
		}
	}

	// The flag goes unchanged to setDisabled, so passing true disables the buy button.
	@Override
	public void setSubmitEnabled(boolean isenabled) {
		buyButton.setDisabled(isenabled);
	}
	//endregion methods
}
