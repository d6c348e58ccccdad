/*
 * Shows one bike from a list of bike setups at a time, and arrow taps or horizontal flings move
 * the selection one step along that list. The linked model is the List<BikeSetup>. setBike records
 * the chosen bike, shows each arrow only when a neighbour exists on that side, pushes the bike
 * into the detail panel and then notifies the select callback. Selection, item and refresh calls
 * are passed through to the detail panel. The arrows and the panel are aligned against a hidden
 * frame cell, so field declaration order matters.
 */
package com.telrilin.bikes.ui.components.bikes;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.CImage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectionLinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SimpleClickListener;
import com.telrilin.bikes.effects.ButtonClickListener;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.logic.bikedata.BikeSetup;
import com.telrilin.bikes.model.collectible.CollectibleItem;
import cm.common.gdx.builder.ActorBuilder;
import cm.common.util.Callbacks;

import java.util.List;

public final class BikeCarousel
    extends SelectionLinkModelGroup<List<BikeSetup>>
{
     /**
      * Hidden 640x250 cell that the actors declared after it are aligned to; field initializers
      * run in declaration order, so it must stay first.
      */
     private CCell frame=ActorBuilder.add(this, new CCell()).sizeInt(640, 250).color(-12517600).hide().copyDimension().done();

     private BikeDetailPanel detail = ActorBuilder.add(this, new BikeDetailPanel())
            .align(frame, CreateHelper.Align.CENTER_BOTTOM)
            .done();

     private CImage leftArrow=ActorBuilder.add(this, Region.controls.arrow_left)
            .align(frame, CreateHelper.Align.CENTER_LEFT)
            .touchBouncer().listener(ButtonClickListener.CLICK)
            .done();

     private CImage rightArrow=ActorBuilder.add(this, Region.controls.arrow_right)
            .align(frame, CreateHelper.Align.CENTER_RIGHT)
            .touchBouncer().listener(ButtonClickListener.CLICK)
            .done();

     private BikeSetup selectedBike;

     /**
      * Optional listener called at the end of every setBike, including moves caused by arrows and
      * flings; while null, no one is notified.
      */
     private Callbacks.Callback<BikeSetup> onSelect;

    public BikeCarousel() {
        leftArrow.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                selectPrevious();
            }
        });
        rightArrow.addListener(new SimpleClickListener() {
            @Override
            public void onClick() {
                selectNext();
            }
        });
        detail.addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                // Only flings faster than 150 in absolute horizontal velocity change the bike. A
                // negative velocityX (a swipe to the left, e.g. -400) selects the next bike, and a
                // positive one selects the previous bike.
                if (Math.abs(velocityX) > 150) {
                    if (velocityX < 0) {
                        selectNext();
                    } else {
                        selectPrevious();
                    }
                }
            }
        });
        // Lets scale or rotation set on this group apply to its children when drawn.
        setTransform(true);
    }

    private void selectNext() {
        // indexOf gives -1 when selectedBike is null or not in the list, so the index becomes 0
        // and the first bike is chosen. On the last bike the index equals size() and nothing
        // happens.
        int index = model.indexOf(selectedBike)+1;
        if (index < model.size()) {
            setBike(model.get(index));
        }
    }

    private void selectPrevious() {
        // On the first bike the index becomes -1 and nothing happens. A bike that is not in the
        // list gives -2, which is also ignored.
        int index = model.indexOf(selectedBike)-1;
        if (index >= 0) {
            setBike(model.get(index));
        }
    }

    private void updateArrows() {
        ActorHelper.setVisible(model.indexOf(selectedBike) > 0, leftArrow);
        ActorHelper.setVisible(model.indexOf(selectedBike) < model.size()-1, rightArrow);
    }

    public void setBike(BikeSetup bike) {
        selectedBike = bike;
        // The left arrow shows only when a bike exists before the current one, and the right arrow
        // only when one exists after it. For example, in a list of 3 at index 2, left is visible
        // and right is hidden. A bike not in the list has index -1, so left is hidden and right is
        // visible whenever the list is not empty.
        ActorHelper.setVisible(model.indexOf(selectedBike) > 0, leftArrow);
        ActorHelper.setVisible(model.indexOf(selectedBike) < model.size()-1, rightArrow);
        // The detail panel is updated before the callback runs, so listeners already see the new
        // bike shown.
        detail.setBike(bike);

        if (onSelect != null) {
            onSelect.call(bike);
        }
    }

    public void setOnSelect(Callbacks.Callback<BikeSetup> listener) {
        onSelect = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The selection state also drives the detail panel's corner highlight.
        detail.setSelected(selected);
    }

    @Override
    public void refresh() {
        // Refreshes only the detail panel and does not call super.refresh().
        detail.refresh();
    }

    public BikeDetailPanel getDetail() {
        return detail;
    }

    public void showItems(List<CollectibleItem> items) {
        detail.showItems(items);
    }

    public void setItems(List<CollectibleItem> items) {
        detail.setItems(items);
    }

    public void showItem(CollectibleItem item) {
        detail.showItem(item);
    }
}
