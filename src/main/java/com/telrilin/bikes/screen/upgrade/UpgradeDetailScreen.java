/*
 * Shows one race time for the bike on top of the shared upgrade screen it extends. show()
 * deactivates locked upgrades and then calls refreshPanels, which this class overrides so the
 * parent redraws first and the time is recomputed after. A distance change recomputes the time
 * too. The time comes from gathering the mod adjustments of every active upgrade and passing them,
 * with the bike model and the distance value, to RaceTimeCalculator.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.logic.upgrade.UpgradeType;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.upgrades.UpgradeCategory;
import com.telrilin.bikes.screen.UpgradeScreen;
import com.telrilin.bikes.ui.components.editor.DistanceSelectBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the race time for the selected distance using the bike's active upgrades. Clicking an
 * upgrade (a double tap) opens it in the editor.
 */
public class UpgradeDetailScreen extends UpgradeScreen {

    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();

    private DistanceSelectBox distanceSelector = ActorFactory.add(this, new DistanceSelectBox()).align(CreateHelper.Align.TOP_LEFT, 20, -50).done();
    private Label resultLabel = ActorFactory.addLabel(this, skin.get(Label.LabelStyle.class), "").align(distanceSelector, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 20, 0).done();

    public UpgradeDetailScreen() {
        distanceSelector.setChangeListener(new Callbacks.Callback<Distance>() {
            @Override
            public void call(Distance distance) {
                selectNextUpgrade();
            }
        });
        // Both lists open the editor with the same arguments: the bike model under "KEY_BIKE_INFO"
        // and the activated upgrade under "upgrade".
        primaryList.setActivateListener(new Callbacks.Callback<Upgrade>() {
            @Override
            public void call(Upgrade upgrade) {
                GameApp.getService(ScreenApi.class).showScreen(UpgradesEditorScreen.class,  "KEY_BIKE_INFO", bike.model, "upgrade", upgrade);
            }
        });
        secondaryList.setActivateListener(new Callbacks.Callback<Upgrade>() {
            @Override
            public void call(Upgrade upgrade) {
                GameApp.getService(ScreenApi.class).showScreen(UpgradesEditorScreen.class,  "KEY_BIKE_INFO", bike.model, "upgrade", upgrade);
            }
        });
    }

    @Override
    public final void show() {
        super.show();

        // Locked upgrades are switched off before the refresh, so neither the lists nor the
        // computed time include them.
        UpgradeManager2.getInstance().makeAllLockedInactive(bike);
        refreshPanels();
    }

    @Override
    protected final void refreshCategory(UpgradeCategory category) {
        UpgradeType upgradeType = category.type1;
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(upgradeType != null, primaryList);
        if (upgradeType != null) {
            primaryList.link(bike.getUpgrade(upgradeType));
        }
        upgradeType = category.type2;
        com.badlogic.gdx.scenes.scene2d.ActorHelper.setVisible(upgradeType != null, secondaryList);
        if (upgradeType != null) {
            secondaryList.link(bike.getUpgrade(upgradeType));
        }
    }


    private void selectNextUpgrade() {
        // A fresh adjustment list on each call keeps mods from earlier computations out of the
        // total.
        List<ModAdjustment> adjustments = new ArrayList<>();
        List<Upgrade> activeUpgrades = UpgradeManager2.getInstance().getActiveUpgrades(bike);
        UpgradeManager2.getInstance().collectMods(activeUpgrades, adjustments);
        Distance distance = distanceSelector.getSelected();
        int time = new RaceTimeCalculator().calculateTime(bike.model, distance.value, adjustments);
        // The time is shown as a bare integer with no unit formatting.
        resultLabel.setText(String.valueOf(time));
    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);
    }

    @Override
    public final void update() {
        // Any call to update() pops this screen through the inherited screenApi.
        screenApi.popScreen();
    }

    @Override
    protected final void refreshPanels() {
        // The parent refresh runs first, so the time is computed from the upgrade state it leaves.
        super.refreshPanels();
        selectNextUpgrade();
    }

}
