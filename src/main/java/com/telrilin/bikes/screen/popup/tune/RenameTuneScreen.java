/*
 * Text-input popup for renaming a tune. onHide fills the input with the tune's current name and
 * reads an optional callback that takes a String. The rename button calls hideNow, which hides the
 * popup and then passes the current input text to that callback. The tune object itself is not
 * changed here; applying the new name is left to the callback.
 */
package com.telrilin.bikes.screen.popup.tune;

import cm.common.util.Callbacks.Callback;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.logic.bikedata.BikeStats;
import com.telrilin.bikes.screen.popup.TextInputPopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.api.excel.LocalizationManager;

@SuppressWarnings({"UnusedDeclaration", "FieldCanBeLocal"})
public final class RenameTuneScreen extends TextInputPopup {
    public static final String KEY_BIKE = "BIKE";
    /** Required: BikeStats */
    public static final String KEY_TEST_TUNE = "TEST_TUNE";
    /** Optional: Callback(String) */
    public static final String KEY_RENAME_TUNE_CALL = "RENAME_TUNE_CALL";

    // Control-character codes given by their ASCII values, together with bounds on name length.
    private static final char CARRIAGE_RETURN = 13;
    private static final char LINE_FEED = 10;
    private static final char BACKSPACE = 8;
    private static final char SPACE = 32;
    private static final char UNDERSCORE = '_';
    private static final char DELETE = 127;
    private static final char ESCAPE = 27;
    private static final int MAX_NAME_LENGTH = 16;
    private static final int MIN_NAME_LENGTH = 3;
    private BikeStats testTune;
    private Callback<String> renameCall;

    //region construction
    private MenuButton renameButton = ActorFactory.add(this, new MenuButton()).align(background2, CreateHelper.Align.CENTER_BOTTOM, 0, 40).buttonType(MenuButtonType.RENAME_TUNE);

    public RenameTuneScreen() {
        super(LocalizationManager.translate((short) 306), 600, 400);
        renameButton.addListener(new SimpleClickListener() {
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
        testTune = (BikeStats) getData(KEY_TEST_TUNE);
        // The input starts with the existing name. testTune must be non-null, or this throws
        // NullPointerException.
        setValue(testTune.name);
        renameCall = (Callback<String>) getData(KEY_RENAME_TUNE_CALL);
    }

    @Override
    public void hideNow() {
        super.hideNow();
        // Only the text is passed on, read after super.hideNow returns; testTune.name is not
        // written here.
        if (renameCall != null) renameCall.call(input.getText().toString());
    }

    @Override
    public void setSubmitEnabled(boolean isenabled) {
        // The flag is passed unchanged to setDisabled, so true disables the rename button.
        renameButton.setDisabled(isenabled);
    }
    //endregion methods
}
