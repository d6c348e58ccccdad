/*
 * Lets the user drill from a level to a bike to a distance within a list of best races. setRaces
 * stores the list as the model, shows its distinct levels in ascending order as horizontal
 * bookmarks and opens the lowest one. Opening a level builds one randomly upgraded setup per bike
 * model raced at that level and loads them into the showcase; choosing a bike there refills the
 * distance selector with that bike's races and reports the selected distance through the callback.
 * getRacesForBike and collectBikesForLevel both read the stored model, so they only make sense
 * after setRaces.
 */
package com.telrilin.bikes.ui.components.distance;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks.Callback;
import cm.common.util.Selectable;
import cm.common.util.Selectable.Selectables;
import cm.common.util.array.ArrayUtils;
import cm.common.util.array.PairMatcher;

import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ViewItemsMenu.AlignMode;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.logic.upgrade.UpgradeManager2;
import com.telrilin.bikes.ui.components.bikes.BikeShowcase;
import com.telrilin.bikes.ui.components.bikes.BookmarkItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class BikeRacesPanel extends LinkModelGroup<List<RaceInfo>> {

    private CCell headerCell = ActorFactory.create(this, new CCell())
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 400)
            .color(127)
            .copyDimension()
            .put();

    private CImage divider = ActorFactory.create(this, Region.controls_unscaled.table_divider_PATCH)
            .dimension(0.0F, headerCell.getHeight())
            .align(headerCell, Align.CENTER_TOP, -5, 0)
            .put();

    private BestRacesRow bestRow = ActorFactory.create(this, new BestRacesRow())
            .align(divider, Align.OUTSIDE_RIGHT_TOP)
            .put();

    /**
     * Pinned to the header's top centre as a full-width strip 3 units high.
     */
    private CCell bottomCell = ActorFactory.create(this, new CCell())
            .align(headerCell, Align.CENTER_TOP)
            .sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 3)
            .color(-7732993)
            .put();

    private BikeShowcase bikeShowcase = ActorFactory.create(this, new BikeShowcase((byte) 0))
            .align(headerCell, Align.CENTER_BOTTOM, -320, -80)
            .scale(0.9F)
            .put();

    private DistanceSelector distanceSelector = ActorFactory.create(this, new DistanceSelector())
            .align(bestRow, Align.OUTSIDE_BOTTOM_LEFT)
            .put();

    private ViewItemsMenu<Integer, ?> bikesMenu = ActorFactory.create(this, new ViewItemsMenu(BookmarkItem.class))
            .align(headerCell, Align.OUTSIDE_CENTER_BOTTOM, 0, -20)
            .put();

    private Callback<RaceInfo> callback;

    @Override
    public void link(List<RaceInfo> models) {
        setRaces(models);
    }

    {
        // Runs after every field initializer above, so bikesMenu exists; bookmarks are laid out
        // side by side with no extra gap.
        bikesMenu.setItemsOffset((int) ActorHelper.scaleByMaxRatio(0f));
        bikesMenu.setMode(AlignMode.HORIZONTAL);
    }

    public void setRaces(List<RaceInfo> races) {
        super.link(races);

        // Levels are deduplicated by int value, then sorted, e.g. races at levels 3, 1, 3, 2 give
        // bookmarks 1, 2, 3 and level 1 opens first.
        final List<Integer> levels = new ArrayList<Integer>();
        for (RaceInfo race : races) {
            if (!ArrayUtils.anyMatchInList(levels, race.level, new PairMatcher<Integer, Integer>() {
                @Override
                public boolean matches(Integer first, Integer second) {
                    return first.intValue() == second.intValue();
                }
            })) {
                levels.add(race.level);
            }
        }
        ArrayUtils.sort(levels, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1 - o2;
            }
        });

        bikesMenu.link(ArrayUtils.toArray2(Integer.class, levels));
        bikesMenu.setCallback(new Callback<Integer>() {
            @Override
            public void call(Integer level) {
                // A click selects only the clicked bookmark and raises it above its neighbours
                // before opening that level.
                final BookmarkItem viewItem = (BookmarkItem) bikesMenu.getViewItem(level);
                Selectables.selectOnly(viewItem, (Selectable[]) bikesMenu.getViewItems());
                viewItem.toFront();
                selectLevel(level);
            }
        });

        // An empty race list leaves the menu empty and opens nothing.
        if (levels.size() > 0) {
            selectLevel(levels.get(0));
        }
    }

    private void selectLevel(int level) {
        Selectables.selectOnly((BookmarkItem) bikesMenu.getViewItem(level), (Selectable[]) bikesMenu.getViewItems());

        List<BikeSetup> bikes = collectBikesForLevel(level);
        // With no bike for this level, the showcase and distance selector keep whatever the
        // previously opened level put there.
        if (bikes.isEmpty()) {
            return;
        }
        bikeShowcase.setBikes(bikes);
        bikeShowcase.hidePodium();
        bikeShowcase.setBike(bikes.get(0));
        // The callback fires only on a bike choice in the showcase, not when a level opens, and is
        // invoked unguarded, so setCallback must precede any such choice.
        bikeShowcase.setOnSelect(new Callback<BikeSetup>() {
            @Override
            public void call(BikeSetup value) {
                final List<RaceInfo> racesForBike = getRacesForBike(value);
                distanceSelector.setDistances(racesForBike);
                callback.call(distanceSelector.getSelectedDistance());
            }
        });
        distanceSelector.setDistances(getRacesForBike(bikes.get(0)));
    }

    private List<RaceInfo> getRacesForBike(BikeSetup bike) {
        List<RaceInfo> bestRaces = new ArrayList<RaceInfo>();
        for (RaceInfo raceInfo : model) {
            // Compares with the bike's computed level; for setups from collectBikesForLevel this
            // equals the opened level, since only those are kept.
            if (raceInfo.level == bike.computeLevel() && raceInfo.bikeId == bike.model.id) {
                bestRaces.add(raceInfo);
            }
        }
        // Ascending by distance value, e.g. values 400, 100, 200 become 100, 200, 400.
        Collections.sort(bestRaces, new Comparator<RaceInfo>() {
            @Override
            public int compare(RaceInfo o1, RaceInfo o2) {
                return o1.distance.value - o2.distance.value;
            }
        });
        return bestRaces;
    }

    private List<BikeSetup> collectBikesForLevel(int level) {
        final List<BikeSetup> result = new ArrayList<BikeSetup>();
        for (RaceInfo raceInfo : model) {
            if (raceInfo.level == level) {
                // A fresh BikeSetup for each race, built from the bike the BikeApi service finds
                // by id.
                final BikeSetup bikeSetup = new BikeSetup(GameApp.getService(BikeApi.class).findBikeById(raceInfo.bikeId));
                // The model-id check runs before upgrading, and a setup is added only when its
                // random upgrades land it exactly on the requested level; a miss adds nothing, so
                // a later race with the same bike retries with a fresh setup.
                if (!ArrayUtils.anyMatchInList(result, bikeSetup, new BikeModelMatcher())) {
                    UpgradeManager2.getInstance().activateRandom(bikeSetup, level);
                    if (bikeSetup.computeLevel() == level) {
                        result.add(bikeSetup);
                    }
                }
            }
        }
        return result;
    }

    public RaceInfo getSelectedRace() {
        // Delegates to the distance selector, so the answer reflects the bike last shown there.
        return distanceSelector.getSelectedDistance();
    }

    public void setCallback(Callback<RaceInfo> callback) {
        this.callback = callback;
    }
}
