/*
 * Popup listing a bike's saved tunes. onHide reads the tune list and two optional callbacks from
 * the popup data, gives the list to the TuneList widget, and installs wrappers. Selecting a tune
 * calls the apply callback, and the row callback calls the delete callback. The wrappers read the
 * fields when invoked, so they use the callbacks from the most recent onHide.
 */
package com.telrilin.bikes.screen.popup.tune;

import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.tune.TuneList;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;

import java.util.List;

public final class TunesListScreen extends FramedPopup {
    public static final String KEY_BIKE = "BIKE";
    /** Required: List<BikeStats> */
    public static final String KEY_TUNES_LIST = "TUNES_LIST";
    /** Optional: Callback(BikeStats) */
    public static final String KEY_APPLY_TUNE_CALL = "APPLY_TUNE_CALL";
    /** Optional: Callback(BikeStats) */
    public static final String KEY_DELETE_TUNE_CALL = "DELETE_TUNE_CALL";
    private Callback<BikeStats> applyCall;
    private Callback<BikeStats> deleteCall;
    private List<BikeStats> tunes;

    //region construction
    public TuneList tunesList = ActorFactory.add(this, new TuneList()).align(background2, CreateHelper.Align.CENTER, 0, -30).build();

    public TunesListScreen() {
        super(LocalizationManager.translate((short) 297), 500, 600);
    }
    //endregion construction
    //region methods
    @SuppressWarnings("unchecked")
    @Override
    protected void onHide() {
        super.onHide();
        // Required: the cast assumes a List of BikeStats was stored under this key.
        tunes = (List<BikeStats>) getData(KEY_TUNES_LIST);
        applyCall = (Callback<BikeStats>) getData(KEY_APPLY_TUNE_CALL);
        deleteCall = (Callback<BikeStats>) getData(KEY_DELETE_TUNE_CALL);
        tunesList.setTunes(tunes);
        // New wrappers are installed on every onHide. With a null apply callback, a selection does
        // nothing.
        tunesList.setSelectCallback(new Callback<BikeStats>() {
            @Override
            public void call(BikeStats bs) {
                if (applyCall != null) applyCall.call(bs);
            }
        });
        // The row callback is the delete path: it passes the row's tune to the delete callback
        // when one is set.
        tunesList.setRowCallbacks(new Callback<BikeStats>() {
            @Override
            public void call(BikeStats bs) {
                if (deleteCall != null) deleteCall.call(bs);
            }
        });
    }
    //endregion methods

}
