/*
 * Runs the bike dealer screen, which shows the bikes still for sale in a showcase next to their
 * stats and their credit and gold prices. The level selector narrows the showcase to bikes of the
 * chosen levels, and the dealer list popup can jump straight to any bike. Picking a bike in the
 * showcase refreshes the stats panel and both price buttons. Buying, collecting for gold or
 * test-driving acts on the showcase's current bike. Player notices about changed or added bikes
 * reset the listing, as does show() unless the player returns from the bank.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.util.array.ArrayUtils;
import cm.common.util.Callbacks.Callback;
import cm.common.util.reflect.ReflectUtils2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.CreateHelper.Align;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.RaceLoaderApi;
import com.telrilin.bikes.api.RacingApi;
import com.telrilin.bikes.api.ads.PriceManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.Distance;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.race.GameMode;
import com.telrilin.bikes.screen.popup.BikeListPopup;
import com.telrilin.bikes.screen.popup.FramedPopup;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.bikes.BikeShowcase;
import com.telrilin.bikes.ui.components.bikes.LevelSelectMenu;
import com.telrilin.bikes.ui.components.bikes.UpgradeStatsPanel;

import java.util.ArrayList;
import java.util.List;

public class BikeDealerScreen extends BaseMenuScreen {

    /**
     * Field initializers run in declaration order, so an actor aligned to another must be declared
     * after it: bikeInfo and dealerBikesButton after bikeList, and bikeSelector after headerCell;
     * bottomBar and menuPanel are inherited from the base screen.
     */
    private BikeShowcase bikeList = ActorFactory.add(this, new BikeShowcase())
            .align(bottomBar, Align.OUTSIDE_TOP_LEFT, 50, -20).build();
    private UpgradeStatsPanel bikeInfo = ActorFactory.add(this, new UpgradeStatsPanel())
            .align(bikeList, Align.OUTSIDE_CENTER_RIGHT, 40, 160).build();
    private MenuButton testDriveButton = ActorFactory.add(this, new MenuButton()).align(bottomBar, Align.CENTER_LEFT, 20, 0).buttonType(MenuButtonType.TEST_DRIVE);
    private CLabel goldLabel = ActorFactory.addLabel(this, Fonts.nulshock_32).translated((short) 51).build();
    private MenuButton buyCreditsButton = ActorFactory.add(this, new MenuButton()).align(bottomBar, Align.CENTER_LEFT, 20, 0).buttonType(MenuButtonType.BUY_BIKE_FOR_CREDITS);
    private CLabel creditsLabel = ActorFactory.addLabel(this, Fonts.nulshock_32).translated((short) 52).build();
    private MenuButton collectGoldButton = ActorFactory.add(this, new MenuButton()).align(bottomBar, Align.CENTER_LEFT, 20, 0).buttonType(MenuButtonType.COLLECT_FOR_GOLD);

    /**
     * Full-width strip, 96 high, placed just below menuPanel; it anchors the level selector at its
     * right edge.
     */
    private CCell headerCell = ActorFactory.add(this, new CCell())
            .color(127).sizeInt(ScreenHelper.VIEWPORT_WIDTH_LANDSCAPE, 96).align(menuPanel, Align.OUTSIDE_CENTER_BOTTOM, 0, 10).build();
    private MenuButton dealerBikesButton = ActorFactory.add(this, new MenuButton()).align(bikeList, Align.CENTER_LEFT, -30, 465).buttonType(MenuButtonType.DEALER_BIKES_LIST);
    private LevelSelectMenu bikeSelector = ActorFactory.add(this, new LevelSelectMenu()).align(headerCell, Align.CENTER_RIGHT, -20, 0).build();
    /**
     * Player service used to spend resources and to buy or add the selected bike.
     */
    private PlayerApi bikeApi;

    /**
     * Keeps only the locked entries whose computed level is one of the chosen levels, in their
     * original order. For example, with levels {1, 2} and locked bikes at levels 1, 3 and 2, the
     * showcase gets the first and third bikes.
     */
    private void filterBikes(Integer[] levels) {
        List<BikeSetup> bikes2 = new ArrayList<BikeSetup>();
        for (BikeSetup bikeSetup : GameApp.getService(BikeApi.class).getLockedEntries()) {
            if (ArrayUtils.isOneOf(bikeSetup.computeLevel(), levels)) {
                bikes2.add(bikeSetup);
            }
        }
        bikeList.setBikes(bikes2);
        // The showcase keeps its current bike when that bike's level is still chosen; otherwise
        // the first filtered bike is selected, so at least one locked bike must match the levels.
        if (!ArrayUtils.isOneOf(bikeList.getBike().computeLevel(), levels)) {
            selectBike(bikes2.get(0));
        } else {
            selectBike(bikeList.getBike());
        }
    }

    public BikeDealerScreen() {
        bikeApi = GameApp.getService(PlayerApi.class);
        setBackgroundImage(Region.dealer_bg.dealer_bg);

        collectGoldButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Pays the gold price the button shows; short of gold, the spend's notice brings
                // up the "Not enough Gold" popup instead.
                if (bikeApi.spendResource(collectGoldButton.getResource())) {
                    bikeApi.addBike(bikeList.getBike().model);
                }
            }
        });
        buyCreditsButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                bikeApi.buyBike(bikeList.getBike());
            }
        });
        dealerBikesButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Popup data is passed as key/value pairs: the locked bikes under BIKE_LIST, and a
                // callback under SELECTED_BIKE_LISTENER that moves the showcase to the picked
                // bike.
                showDialog(BikeListPopup.class, "BIKE_LIST", GameApp.getService(BikeApi.class).getLockedEntries(), "SELECTED_BIKE_LISTENER", new Callback<BikeSetup>() {
                            @Override
                            public void call(BikeSetup bike) {
                                setBike(bike);
                            }

                            private void setBike(BikeSetup bike) {
                                bikeList.setBike(bike);
                            }
                        }
                );
            }
        });

        // Moves the showcase above the actors added after it, so that overlapping actors do not
        // cover it.
        bikeList.toFront();
        // On each selection, the stats panel and both price buttons take their values from the
        // bike model's credits and gold prices.
        bikeList.setOnSelect(new Callback<BikeSetup>() {
            @Override
            public void call(BikeSetup bike) {
                refreshSummary(bike);
            }

            private void refreshSummary(BikeSetup bike) {
                bikeInfo.setBike(bike);
                buyCreditsButton.setResource(new ResourceValue(ResourceValue.ResourceType.CREDITS, bike.model.creditsPrice.getValue()));
                collectGoldButton.setResource(new ResourceValue(ResourceValue.ResourceType.GOLD, bike.model.goldPrice.getValue()));
            }
        });

        // Lays out gold label, credits button, credits label and gold button as one centered row;
        // sizes are given for a reference layout and scaled by the screen's width and height
        // ratios.
        CreateHelper.layoutRowCentered(ActorHelper.scaleByWidthRatio(563.0F), ActorHelper.scaleByHeightRatio(52.0F), ActorHelper.scaleByWidthRatio(20.0F), ActorHelper.scaleByWidthRatio(600.0F), new Actor[]{goldLabel, buyCreditsButton, creditsLabel, collectGoldButton});
        // The level selector reports the chosen levels as an array, and the showcase is refiltered
        // to them.
        bikeSelector.setCallback(new Callback<Integer[]>() {
            @Override
            public void call(Integer[] levels) {
                filterBikes(levels);
            }
        });
        bikeList.setBikes(GameApp.getService(BikeApi.class).getLockedEntries());
        // getModel() is cast through a raw List to read the first bike; this expects at least one
        // locked entry.
        selectBike((BikeSetup) ((List) bikeList.getModel()).get(0));

        testDriveButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Player and opponent both get the carousel's current bike, and the opponent bike
                // is kept out of the race, so the player drives the bike alone over a quarter
                // distance.
                RacingApi.RaceOptions options = new RacingApi.RaceOptions();
                options.put(RacingApi.RaceOptionsKeys.PLAYER_BIKE, bikeList.getCarousel().getModel());
                options.put(RacingApi.RaceOptionsKeys.OPPONENT_BIKE, bikeList.getCarousel().getModel());
                options.put(RacingApi.RaceOptionsKeys.USE_OPPONENT_BIKE_IN_RACE, false);
                GameApp.getService(RaceLoaderApi.class).loadRace(Distance.QUARTER, GameMode.TEST_DRIVE, options);
            }
        });
    }

    @Override
    public void consumeNotice(Notice notice) {
        // The base screen handles the notice first; the two checks below are independent ifs.
        super.consumeNotice(notice);
        // When the player's bike changes, the showcase moves to the bike in the notice's first
        // argument and the level filter is reset to all levels.
        if (notice.matchesId(PlayerApi.playerBikeChanged)) {
            selectBike((BikeSetup) notice.getArg(0));
            bikeSelector.selectAll();
        }
        // After a bike is added, the locked list is reread and the first bike is selected.
        if (notice.matchesId(PlayerApi.playerBikeAdded)) {
            refresh();
        }
    }

    @Override
    public final void show() {
        super.show();
        // The list is reset unless the screen is returned to from the bank
        if (!(params.getParamA("CLOSED_SCREEN") instanceof BankScreen)) {
            bikeSelector.selectAll();
            bikeList.setBikes(GameApp.getService(BikeApi.class).getLockedEntries());
            selectBike((BikeSetup) ((List) bikeList.getModel()).get(0));
            BikeSetup bike = bikeList.getBike();
            // The gold button prefers the gold pack price for this bike's model id; if
            // PriceManager returns null, it falls back to the model's gold price. With no pack
            // price and a gold price of 300, the button shows 300 GOLD.
            ResourceValue price = GameApp.getService(PriceManager.class).getGoldPackPrice(BikeApi.BikeNameId.get(bike.model.id).goldpack);
            price = price == null ? new ResourceValue(ResourceValue.ResourceType.GOLD, bike.model.goldPrice.getValue()) : price;
            collectGoldButton.setResource(price);

            // The credits button always shows the model's credits price.
            ResourceValue resourceValue = new ResourceValue(ResourceValue.ResourceType.CREDITS, bike.model.creditsPrice.getValue());
            buyCreditsButton.setResource(resourceValue);
        }
    }

    /**
     * Lists the bikes still for sale again, as show() does, and selects the first.
     */
    private void refresh() {
        bikeList.setBikes(GameApp.getService(BikeApi.class).getLockedEntries());
        // Takes the first entry unchecked, so the locked list must not be empty.
        selectBike((BikeSetup) ((List) bikeList.getModel()).get(0));
    }

    /**
     * The constructor, filtering, notices and refresh all select through here; the dealer popup
     * callback calls bikeList.setBike directly.
     */
    private void selectBike(BikeSetup bike) {
        bikeList.setBike(bike);
    }

    /**
     * Creates the popup by reflection from its class, hands it the parameters unchanged as its
     * data and shows it through the screen service.
     */
    private FramedPopup showDialog(Class<? extends FramedPopup> panelClass, Object... parameters) {
        FramedPopup panel = ReflectUtils2.newInstance2(panelClass);
        panel.putData(parameters);
        screenApi.showPopup(panel);
        return panel;
    }
}
