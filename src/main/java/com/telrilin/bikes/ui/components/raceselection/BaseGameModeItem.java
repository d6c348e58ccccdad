/*
 * Base card for one game mode on the race-selection screen: a distance panel at the top, then a
 * description, a distance picker and a race button at the bottom right. Linking a GameMode fills
 * the description and the button text, and the distance picker is shown only for modes in
 * GAME_MODES. Picking a distance re-runs refresh, and pressing the race button passes the linked
 * mode to the mode listener. Subclasses add widgets and extend refresh.
 */
package com.telrilin.bikes.ui.components.raceselection;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;

@SuppressWarnings("unchecked")
public abstract class BaseGameModeItem extends LinkModelGroup {

    // modes that let the player pick a distance
    private static final GameMode[] GAME_MODES = new GameMode[]{
            GameMode.FACE_TO_FACE,
            GameMode.QUICK_RACE,
            GameMode.RIDERS_BATTLE,
            GameMode.TEST_DRIVE
    };
    protected CCell cell;
    protected GameModeSelectionPanel distances;
    protected CLabel description;
    protected DistanceSelector distanceSelector;
    protected MenuButton raceButton;
    private Callbacks.Callback<GameMode> modeListener;
    /**
     * The card width; the height is ScreenHelper.VIEWPORT_WIDTH_PORTRAIT minus 78, so a value of
     * 800 would give a 400x722 card.
     */
    private final int itemWidth = 400;

    public BaseGameModeItem() {
        int bottomSpace = 78;
        // Each widget is aligned to one built before it, so the order must stay: cell, panel,
        // description, selector, button.
        cell = ActorFactory.add(this, new CCell()).color(0x7F).sizeInt(itemWidth, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT - bottomSpace).fill().build();
        distances = ActorFactory.add(this, new GameModeSelectionPanel()).align(cell, CreateHelper.Align.CENTER_TOP).build();
        // The description box is fixed at 380x40, with its text anchored to the top, 15 below the
        // panel.
        description = ActorFactory.add(this, Fonts.nulshock_18).align(distances, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -15).
                contentAlign(CreateHelper.CAlign.TOP).sizeInt(380, 40).build();
        distanceSelector = ActorFactory.add(this, new DistanceSelector()).
                align(description, CreateHelper.Align.OUTSIDE_CENTER_BOTTOM, 0, -15).build();
        raceButton = ActorFactory.add(this, new MenuButton()).
                align(cell, CreateHelper.Align.BOTTOM_RIGHT, -40, 12).bindType(MenuButtonType.RACE);

        // Any distance pick re-runs refresh, so subclass refresh logic such as career counters
        // also runs again.
        distanceSelector.setSelectionListener(new Callbacks.Callback<Distance>() {
            @Override
            public void call(Distance value) {
                BaseGameModeItem.this.refresh();
            }

            private void refreshItem() {
                BaseGameModeItem.this.refresh();
            }
        });
        raceButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                // Clicks before setModeListener has been called are ignored.
                if (modeListener != null) {
                    modeListener.call((GameMode) model);
                }
            }
        });
    }

    @Override
    public void link(Object model) {
        // The untyped model is narrowed to GameMode; any other type throws ClassCastException on
        // this cast.
        setGameMode((GameMode) model);
    }

    public void setGameMode(GameMode gameMode) {
        // Calls super.link and not link, because the override of link calls back into this method
        // and would recurse.
        super.link(gameMode);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Needs a linked GameMode: with no model the cast yields null and reading description
        // throws NullPointerException.
        description.setText(((GameMode) model).description);
        raceButton.setText(((GameMode) model).buttonText);
        // Whether the model is one of GAME_MODES is passed to ActorHelper.setVisible together with distanceSelector.
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(ArrayUtils.isOneOf(model, GAME_MODES), distanceSelector);
    }

    public final void setModeListener(Callbacks.Callback<GameMode> modeListener) {
        this.modeListener = modeListener;
    }

    public final Distance getDistance() {
        return distanceSelector.getSelectedDistance();
    }

    public final void linkDistanceModel(BikeSetup model) {
        // The top panel is linked to a BikeSetup, separate from the card's own GameMode model.
        distances.link(model);
    }
}
