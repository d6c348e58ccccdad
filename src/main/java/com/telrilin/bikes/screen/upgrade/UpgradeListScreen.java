/*
 * Builds a comparison table of race results for a list of bikes under one shared choice of upgrade
 * stages. show() wraps each model from "KEY_BIKE_INFO_LIST" in a BikeSetup kept in display order.
 * buildStats then handles each bike in turn: it clears the bike's active upgrades, activates the
 * upgrades whose partId equals a stage code picked in the selector rows, and records its level and
 * its furlong, quarter and half mile times. The result list is sorted and handed to the sort
 * panel. A stage change or the stock button rebuilds the list, while a new sort order only
 * re-sorts the existing results.
 */
package com.telrilin.bikes.screen.upgrade;

import cm.common.gdx.api.screen.BaseScreen;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.logic.bikedata.BikeModel;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.RaceTimeCalculator;
import com.telrilin.bikes.logic.upgrade.ModAdjustment;
import com.telrilin.bikes.logic.upgrade.Upgrade;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.race.RaceResult;
import com.telrilin.bikes.ui.components.editor.bike.BikeSortPanel;
import com.telrilin.bikes.ui.components.editor.upgrade.UpgradeStageList;
import com.telrilin.bikes.ui.components.editor.upgrade.UpgradeStageRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UpgradeListScreen extends BaseScreen {

    private final Skin skin = GameApp.getService(StyleFactory.class).getSkin();

    private CCell headerCell = ActorFactory.add(this, new CCell()).color(1348808959).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, ScreenHelper.VIEWPORT_WIDTH_PORTRAIT).untouchable().done();
    private UpgradeStageList upgradeSelector = ActorFactory.add(this, new UpgradeStageList()).align(headerCell, CreateHelper.Align.CENTER_TOP).done();
    private BikeSortPanel sortPanel = ActorFactory.add(this, new BikeSortPanel()).align(upgradeSelector, CreateHelper.Align.OUTSIDE_BOTTOM_LEFT).done();
    /**
     * Replaced wholesale on each rebuild; the sort callback sorts whichever list is current in
     * place.
     */
    private List<RaceResult> bikeStats = new ArrayList<>();

    private TextButton stockButton = ActorFactory.add(this, new TextButton("stock", skin)).position(700f, 300f).done();

    private List<BikeSetup> bikes = new ArrayList<>();

    public UpgradeListScreen() {
        upgradeSelector.setListener(new Callbacks.IntSetter() {
            @Override
            public void setValue(int value) {
                bikeStats = buildStats();
                sortStats(bikeStats, sortPanel.getComparator());
            }
        });
        // Only reorders; times are not recomputed because no upgrade selection changed.
        sortPanel.setSortCallback(new Callbacks.Callback<Comparator<? super RaceResult>>() {
            @Override
            public void call(Comparator<? super RaceResult> comparator) {
                sortStats(bikeStats, comparator);
            }
        });
        stockButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener() {
            @Override
            public void onClick() {
                // Rows are recreated before the rebuild, so the stats use the new rows' selected
                // stages.
                upgradeSelector.createRows();
                bikeStats = buildStats();
                sortStats(bikeStats, sortPanel.getComparator());
            }
        });
    }

    @Override
    public final void  show() {
        super.show();

        List<BikeModel> bikeModels = params.getParamA("KEY_BIKE_INFO_LIST");
        // Cleared so repeated shows don't duplicate bikes; insertSorted keeps the list in
        // BikeApi.ORDER_COMPARATOR order as it grows.
        bikes.clear();
        for (BikeModel info: bikeModels) {
            BikeSetup bikeUpgrades = new BikeSetup(info);
            ArrayUtils.insertSorted(bikeUpgrades, bikes, BikeApi.ORDER_COMPARATOR);
        }
        bikeStats = buildStats();
        // The first sort is by id, whatever comparator the sort panel currently holds.
        sortStats(bikeStats, new RaceResult.ById());
    }

    private List<RaceResult> buildStats() {
        List<RaceResult> stats = new ArrayList<>();
        for (BikeSetup bikeUpgrades : bikes) {
            List<ModAdjustment> modsA = new ArrayList<>();
            // Deactivating first means each pass starts from no active upgrades, so stages chosen
            // earlier do not linger; the level is computed only after the new activations.
            UpgradeManager2.getInstance().deactivateAll(bikeUpgrades);
            collectUpgrades(bikeUpgrades);
            int bikeLevel = bikeUpgrades.computeLevel();
            UpgradeManager2.getInstance().collectMods(UpgradeManager2.getInstance().getActiveUpgrades(bikeUpgrades), modsA);
            new RaceTimeCalculator();
            // All three distances use the same adjustment list, so the three times differ only by
            // distance.
            int frlngTime = RaceTimeCalculator.calculateTime(bikeUpgrades.model, Distance.FURLONG.value, modsA);
            int qrtMileTime = RaceTimeCalculator.calculateTime(bikeUpgrades.model, Distance.QUARTER.value, modsA);
            int halfMileTime = RaceTimeCalculator.calculateTime(bikeUpgrades.model, Distance.HALF.value, modsA);
            stats.add(new RaceResult(bikeUpgrades.model.id, bikeUpgrades.model.name, frlngTime, qrtMileTime, halfMileTime, bikeLevel));
        }
        return stats;
    }

    /**
     * Searches each root upgrade's tree in list order and returns the first match, or null when no
     * tree contains the part id.
     */
    private Upgrade findUpgradeByLevel(BikeSetup bikeUpgrades, int level) {
        Upgrade found = null;
        for (Upgrade upgrade : bikeUpgrades.upgrades) {
            found = findUpgradeInTree(upgrade, level);
            if (found != null) break;
        }
        return found;
    }

    /**
     * Preorder depth-first: the node itself wins if its partId equals level, else the first match
     * among its children. For a root 100 with children 101 and 102, looking up 102 checks 100,
     * then 101, then returns 102.
     */
    private Upgrade findUpgradeInTree(Upgrade upgrade, int level) {
        Upgrade found = upgrade;
        if (upgrade.info.partId != level) {
            found = null;
            for (Upgrade child : upgrade.children) {
                found = findUpgradeInTree(child, level);
                if (found != null) break;
            }
        }
        return found;
    }

    private void sortStats(List<RaceResult> stats, Comparator<? super RaceResult> comparator) {
        // Sorts in place, so the list object handed to the panel carries the new order.
        Collections.sort(stats, comparator);
        sortPanel.setBikes(stats);
    }

    private List<Upgrade> collectUpgrades(BikeSetup bikeUpgrades) {
        List<Upgrade> upgrades = new ArrayList<>();
        for (UpgradeStageRow row : upgradeSelector.getRows()) {
            int level = row.getSelectedStage().getCode();
            // Codes with a zero or negative remainder mod 100 are skipped. For 305, 305 % 100 is
            // 5, so part 305 is looked up and activated; for 300 the remainder is 0 and nothing is
            // activated.
            if (level % 100 > 0) {
                Upgrade upgrade = findUpgradeByLevel(bikeUpgrades, level);
                UpgradeManager2.getInstance().activate(bikeUpgrades, upgrade);
            }
        }
        return upgrades;
    }

}
