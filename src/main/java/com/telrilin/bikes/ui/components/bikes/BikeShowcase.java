/*
 * Garage display made of a podium image, the bike carousel above it, a name group over the
 * carousel and a button bar beside the name. The linked list of bikes is handed to the carousel.
 * When the carousel selects a bike, its callback updates the name group, records the bike and
 * forwards it to this showcase's own listener. setBike drives the same path from outside.
 * Selection, refresh and item calls are passed down to the carousel.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.collectible.CollectibleItem;
import com.telrilin.bikes.ui.components.MenuButtonType;
import com.telrilin.bikes.ui.components.menu.MainMenuBar;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.builder.ActorBuilder;
import cm.common.util.Callbacks;

import java.util.List;

public final class BikeShowcase
        extends SelectionLinkModelGroup
{
     /**
      * The podium takes its image's size and is the anchor for the carousel, so it must be
      * declared first.
      */
     private Image podium=ActorBuilder.add(this, Region.garage.podium)
            .copyDimension().done();

     /**
      * Centred on the podium and raised 160.
      */
     private BikeCarousel carousel = ActorBuilder.add(this, new BikeCarousel())
            .align(podium, CreateHelper.Align.CENTER, 0, 160)
            .done();

     /**
      * Placed outside the carousel, centred on its top edge and 50 above it.
      */
     private BikeNameGroup info = ActorBuilder.add(this, new BikeNameGroup())
            .align(carousel, CreateHelper.Align.OUTSIDE_CENTER_TOP, 0, 50)
            .done();

     private MainMenuBar buttonBar = ActorBuilder.add(this, new MainMenuBar())
            .align(info, CreateHelper.Align.CENTER_RIGHT, 20, 0)
            .done();

     private Callbacks.Callback<BikeSetup> onSelect;

     private BikeSetup selectedBike;

    public BikeShowcase(){
        // Delegates to the byte constructor, which registers the carousel callback; the byte value
        // itself is not read. Short names are enabled afterwards.
        this((byte) 0);
        info.enableShortName();
    }

    @Override
    public void link(Object newModel) {
        // Casts to a list, so linking a non-list, non-null model throws ClassCastException.
        setBikes((List<BikeSetup>)newModel);
    }

    public void setBikes(List<BikeSetup> bikes) {
        // Stores the list in this group, then links the carousel, whose arrows navigate over that
        // same list.
        super.link(bikes);
        carousel.link(bikes);
    }

    @Override
    public void refresh() {
        carousel.refresh();
    }

    public BikeShowcase(byte marker) {
        carousel.setOnSelect(new Callbacks.Callback<BikeSetup>() {
            @Override
            public void call(BikeSetup original) {
                // Runs on every carousel setBike, including moves made by arrows and flings.
                select(original);
            }
            private void select(BikeSetup bike) {
                info.showBike(bike);
                selectedBike = bike;
                if (onSelect != null) {
                    onSelect.call(bike);
                }
            }
        });

        setTransform(true);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        carousel.setSelected(selected);
    }

    public BikeSetup getBike() {
        return selectedBike;
    }

    public void setBike(BikeSetup bike) {
        // carousel.setBike calls back into select above, so onSelect also fires for bikes set from
        // outside, and the name group is updated again with the same bike.
        selectedBike = bike;
        info.showBike(bike);
        carousel.setBike(bike);
        MenuButtonType sellButton;
        sellButton = MenuButtonType.SELL_PLAYER_BIKE_POPUP;
        boolean singleBike = GameApp.getService(PlayerApi.class).hasSingleBike();
    }

    public void setButtons(MenuButtonType... types) {
        buttonBar.setButtons(types);
    }

    public void setOnSelect(Callbacks.Callback<BikeSetup> listener) {
        onSelect = listener;
    }

    /**
     * Returns the carousel's detail panel, not the carousel itself.
     */
    public BikeDetailPanel getCarousel() {
        return carousel.getDetail();
    }

    public void hidePodium() {
        // Only hides the podium image; the other actors stay where they are.
        ActorHelper.setVisible(false, podium);
    }

    public void showItems(List<CollectibleItem> items) {
        carousel.showItems(items);
    }

    public void setItems(List<CollectibleItem> items) {
        carousel.setItems(items);
    }

    public void showItem(CollectibleItem item) {
        carousel.showItem(item);
    }

    public void setInfoListener(SimpleClickListener listener) {
        // Click listeners are added to the name group and are not replaced.
        info.addClickListener(listener);
    }

    public void setButtonListener(MenuButtonType type, SimpleClickListener listener) {
        // The listener is attached to the button bar's button of the given type.
        buttonBar.addButtonListener(type, listener);
    }
}
