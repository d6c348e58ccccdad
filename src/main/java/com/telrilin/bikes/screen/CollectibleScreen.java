/*
 * Lets the player look through owned bikes in a showcase, see each bike's collectible items and
 * stats, and either buy the missing items for gold or collect the bike once every item is present.
 * show() can open on a given item passed under ITEM_KEY. After a selection, a purchase and show()
 * itself, refreshButtons() recomputes which bottom-bar button is visible and what the gold button
 * costs.
 */
package com.telrilin.bikes.screen;

import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.Callbacks;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CLabel;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.BikeApi;
import com.telrilin.bikes.api.CollectibleApi;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.api.ads.PriceManager;
import com.telrilin.bikes.gen.Fonts;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.collectible.CollectibleItem;
import com.telrilin.bikes.ui.components.MenuButton;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.bikes.BikeShowcase;
import com.telrilin.bikes.ui.components.bikes.UpgradeStatsPanel;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

import java.util.List;

public class CollectibleScreen extends BaseMenuScreen {
    /**
     * Parameter key for an optional item; its orderId picks which owned bike is shown first.
     */
    public static final String ITEM_KEY = "COLLECTIBLE_ITEM";

    private MenuButton challengesButton = ActorFactory.of(this, new MenuButton())
            .align(bottomBar, CreateHelper.Align.CENTER_LEFT, 20, 0)
            .bindType(MenuButtonType.CHALLENGES_SCREEN);
    private CLabel priceLabel = ActorFactory.of(this, Fonts.nulshock_21)
            .translated((short) 380)
            .sizeInt(400, 60)
            .contentAlign(CreateHelper.CAlign.LEFT)
            .align(challengesButton, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 15, 0)
            .build();

    /**
     * Shares its CENTER_RIGHT slot with collectButton; refreshButtons keeps only one of them
     * visible.
     */
    private MenuButton collectForGoldButton = ActorFactory.of(this, new MenuButton())
            .align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -20, 0)
            .bindType(MenuButtonType.COLLECT_FOR_GOLD);
    private MenuButton collectButton = ActorFactory.of(this, new MenuButton())
            .align(bottomBar, CreateHelper.Align.CENTER_RIGHT, -20, 0)
            .bindType(MenuButtonType.COLLECT);
    /**
     * Shown together with the gold button while items are missing.
     */
    protected CLabel emptyLabel = ActorFactory.of(this, Fonts.nulshock_21)
            .translated((short) 379)
            .align(collectForGoldButton, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 15)
            .build();

    private BikeShowcase itemSelector = ActorFactory.of(this, new BikeShowcase((byte) 0))
            .align(bottomBar, CreateHelper.Align.OUTSIDE_TOP_LEFT, 50, -20)
            .build();
    private UpgradeStatsPanel itemInfo = ActorFactory.of(this, new UpgradeStatsPanel())
            .align(itemSelector, CreateHelper.Align.OUTSIDE_CENTER_RIGHT, 40, 160)
            .build();

    private CollectibleApi collectibleApi;

    public CollectibleScreen() {
        collectibleApi = GameApp.getService(CollectibleApi.class);

        itemSelector.setOnSelect(new Callbacks.Callback<BikeSetup>() {
            @Override
            public final void call(BikeSetup bike) {
                // The gold amount set here is overwritten by refreshButtons two lines later.
                itemInfo.setBike(bike);
                collectForGoldButton.setResource(new ResourceValue(ResourceValue.ResourceType.GOLD, bike.model.price.getValue()));
                itemSelector.setItems(collectibleApi.getItems());
                refreshButtons();
            }
        });

        collectForGoldButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                BikeSetup bike = itemSelector.getBike();
                GoldPack goldpack = BikeApi.BikeNameId.get(bike.model.id).goldpack;
                // The missing list is captured before the purchase, so the success callback adds
                // exactly the items that were paid for.
                final List<CollectibleItem> missingItems = collectibleApi.getMissingItems(bike);
                // The request asks for one gold pack per missing item; a false flag leaves items
                // and buttons unchanged.
                GameApp.getService(BikesServerApi.class).buyCollectibleItem(goldpack, missingItems.size(), new Callbacks.BooleanSetter() {

                    @Override
                    public final void setFlag(boolean flag) {
                        if (flag) {
                            for (CollectibleItem item : missingItems) {
                                GameApp.getService(CollectibleApi.class).addItem(item);
                            }
                            itemSelector.showItems(missingItems);
                            refreshButtons();
                        }
                    }
                });
            }
        });

        collectButton.addListener(new SimpleClickListener() {
            @Override
            public final void onClick() {
                // Does nothing unless every item is present; after collecting, the player is sent
                // to the garage.
                if (collectibleApi.hasAllItems(itemSelector.getBike())) {
                    collectibleApi.collectBike(itemSelector.getBike());
                    screenApi.pushScreen(GarageScreen.class);
                }
            }
        });
    }

    @Override
    public final void show() {
        super.show();

        List<BikeSetup> bikeInfos = GameApp.getService(BikeApi.class).getOwnedEntries();

        itemSelector.setBikes(bikeInfos);
        CollectibleItem item = (CollectibleItem) params.getParamA(ITEM_KEY);
        // Defaults to the first collectible bike, so the list must not be empty. With an item,
        // item.orderId is used directly as a list index.
        BikeSetup bikeSetup = bikeInfos.get(0);
        if (item != null) {
            bikeSetup = bikeInfos.get(item.orderId);
        }
        itemSelector.setBike(bikeSetup);
        itemInfo.setBike(bikeSetup);
        // With an item, the showcase also reveals that item after the bike is set.
        if (item != null) {
            itemSelector.showItem(item);
        }
        refreshButtons();
    }

    private void refreshButtons() {
        BikeSetup bike = itemSelector.getBike();
        List<CollectibleItem> missing = collectibleApi.getMissingItems(bike);
        // An empty missing list means the bike can be collected.
        boolean hasAll = missing.size() == 0;
        ActorHelper.setVisible(hasAll, collectButton);
        ActorHelper.setVisible(!hasAll, emptyLabel);
        ActorHelper.setVisible(hasAll ? false : true, collectForGoldButton);
        // The cost is the gold pack price times the missing count, falling back to the bike's own
        // price. Example: a pack priced at 50 with 3 items missing gives 150 gold.
        ResourceValue goldPrice = GameApp.getService(PriceManager.class).getGoldPackPrice(BikeApi.BikeNameId.get(bike.model.id).goldpack);
        if (goldPrice != null) {
            collectForGoldButton.setResource(new ResourceValue(ResourceValue.ResourceType.GOLD, goldPrice.amount.getValue() * missing.size()));
        } else {
            collectForGoldButton.setResource(new ResourceValue(ResourceValue.ResourceType.GOLD, bike.model.price.getValue() * missing.size()));
        }
    }
}
