/*
 * Confirmation popup for overwriting an existing tune. It has the same structure as the delete
 * dialog. onHide reads the tune and an optional overwrite callback from the popup data and formats
 * the tune's name into a translated message. The overwrite button passes that tune to the callback
 * when present and then hides; cancel is wired to closeListener in the constructor.
 */
package com.telrilin.bikes.screen.popup.tune;

import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.controls.MenuButton;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;

public final class OverwriteTuneDialog extends FramedPopup {
    /** Required: BikeStats */
    public static final String KEY_TUNE_DATA = "TUNE_DATA";
    /** Optional: Callback(BikeStats) */
    public static final String KEY_OVERWRITE_CALL = "OVERWRITE_CALL";
    private BikeStats tuneData;
    private Callback<BikeStats> overwriteCall;

    //region construction
    private MenuButton overwriteButton = ActorFactory.add(this, new MenuButton()).translated((short) 34).align(background2, CreateHelper.Align.CENTER_BOTTOM, 140, 40).sizeInt(250, 0).pack().listener(ButtonClickListener.CLICK).build();
    /**
     * Unlike overwriteButton, this builder adds no closeListener; the constructor attaches it.
     */
    private MenuButton cancelButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_cancel_tPATCH)).translated((short) 35).align(background2, CreateHelper.Align.CENTER_BOTTOM, -140, 40).sizeInt(250, 0).pack().listener(ButtonClickListener.CLICK).build();

    public OverwriteTuneDialog() {
        super(LocalizationManager.translate((short) 301));

        // Offsets the message label by 45 on y from the centre of background2, so it sits clear of
        // the two buttons at the bottom edge.
        CreateHelper.alignToOffset(messageLabel, background2, CreateHelper.Align.CENTER, 0.0F, 45.0F);

        cancelButton.addListener(closeListener);
        overwriteButton.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                // tuneData is the value read in the most recent onHide. With no callback, the
                // click only closes the dialog.
                if (overwriteCall != null) overwriteCall.call(tuneData);
                hide();
            }
        });
    }
    //endregion construction
    //region methods
    @SuppressWarnings("unchecked")
    @Override
    protected void onHide() {
        super.onHide();
        tuneData = (BikeStats) getData(KEY_TUNE_DATA);
        overwriteCall = (Callback<BikeStats>) getData(KEY_OVERWRITE_CALL);
        // The translated pattern takes the tune name. tuneData must be non-null, or formatting
        // throws NullPointerException.
        String stringAndNum = String.format(LocalizationManager.translate((short) 302), tuneData.name);
        messageLabel.setText(stringAndNum);
    }
    //endregion methods
}
