/*
 * Confirmation shown when leaving a race. OK reports true to a BooleanSetter stored under
 * EXIT_RACE_KEY, while cancel only hides the popup. A detail label under the fixed message is
 * filled from the data store according to the racing service's game mode. In face-to-face it shows
 * a translated template filled with the points value, and in tournament a translated text when a
 * stage value is present. This happens in onHide, which also re-reads exitCallback, so the data
 * must be stored before that hook runs.
 */
package com.telrilin.bikes.screen.popup;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.ui.components.controls.MenuButton;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

public final class RaceExitPopup extends FramedPopup {
    /**
     * putData keys: the exit callback, the points string used as the format argument, and the
     * stage value that gates the tournament text.
     */
    public static final String EXIT_RACE_KEY = "EXIT_RACE_CALL";
    public static final String F2F_LOSE_POINTS_KEY = "F2F_LOSE_POINTS";
    public static final String TOURNAMENT_LOSE_STAGE_KEY = "TOURNAMENT_LOSE_STAGE";

    private MenuButton okButton;
    private MenuButton cancelButton;
    private CLabel detailLabel;
    private CLabel messageLabel4;

    /**
     * Assigned only in onHide and null before that, in which case OK does nothing.
     */
    private Callbacks.BooleanSetter exitCallback;

    public RaceExitPopup() {
        super(LocalizationManager.translate((short) 32));
        // Both durations are 0, so the popup appears and disappears without animation.
        showDuration = 0;
        hideDuration = 0;
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(false, closeButton);
        // Unlike the other framed dialogs, these buttons are built without
        // ButtonClickListener.CLICK.
        okButton = ActorFactory.add(this, new MenuButton()).translated((short) 34).align(background2, CreateHelper.Align.CENTER_BOTTOM, offsetX, offsetY).sizeInt(buttonWidth, 0).touchable().done();
        cancelButton = ActorFactory.add(this, new MenuButton(Region.controls.menu_button_cancel_tPATCH)).translated((short) 35).align(background2, CreateHelper.Align.CENTER_BOTTOM, -offsetX, offsetY).sizeInt(buttonWidth, 0).touchable().done();
        messageLabel4 = ActorFactory.label(this, Fonts.nulshock_24).translated((short) 313).align(background2, CreateHelper.Align.CENTER, 0, 40).contentAlign(CreateHelper.CAlign.CENTER).sizeInt(520, 60).done();
        // The detail label starts empty and changes only when one of the game-mode branches sets
        // it.
        detailLabel = ActorFactory.label(this, Fonts.nulshock_24).align(background2, CreateHelper.Align.CENTER, 0, -10).color(0xED0202FF).contentAlign(CreateHelper.CAlign.CENTER).sizeInt(520, 60).done();

        cancelButton.addListener(closeListener);
        // OK does not hide the popup itself; only cancel is wired to closeListener.
        okButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                if (exitCallback != null) {
                    exitCallback.setFlag(true);
                }
            }
        });
    }

    @Override
    protected final void onHide() {
        super.onHide();
        // Null when nothing was stored under the key, which leaves OK inert.
        exitCallback = getData(EXIT_RACE_KEY);
        if (GameApp.getService(RacingApi.class).getGameMode() == GameMode.FACE_TO_FACE) {
            String points = getData(F2F_LOSE_POINTS_KEY);
            // points is the single format argument; for example, a template with one %s and points
            // "10" puts 10 in its place.
            String text = String.format(LocalizationManager.translate((short) 314), points);
            // An empty result leaves the detail label's earlier text in place.
            if (!text.isEmpty()) {
                detailLabel.setText(text);
            }
        }
        if (GameApp.getService(RacingApi.class).getGameMode() == GameMode.TOURNAMENT) {
            String stage = getData(TOURNAMENT_LOSE_STAGE_KEY);
            String text = LocalizationManager.translate((short) 406);
            // The stage value only decides whether the text is shown; it is not formatted into it.
            if (text != null && !text.isEmpty() && stage != null) {
                detailLabel.setText(text);
            }
        }
    }

    /**
     * Applies the same tournament rule as onHide, with the same null and empty guards.
     */
    private void updateTournamentText() {
        if (GameApp.getService(RacingApi.class).getGameMode() == GameMode.TOURNAMENT) {
            String stage = getData(TOURNAMENT_LOSE_STAGE_KEY);
            String text = LocalizationManager.translate((short) 406);
            if (text != null && !text.isEmpty() && stage != null) {
                detailLabel.setText(text);
            }
        }
    }

    /**
     * Sets the face-to-face detail text exactly as onHide does; it does not hide the popup or
     * touch exitCallback.
     */
    private void cancel() {
        if (GameApp.getService(RacingApi.class).getGameMode() == GameMode.FACE_TO_FACE) {
            String points = getData(F2F_LOSE_POINTS_KEY);
            String text = String.format(LocalizationManager.translate((short) 314), points);
            if (!text.isEmpty()) {
                detailLabel.setText(text);
            }
        }
    }
}
