/*
 * Shows a vertical, smoothly scrolling list of PromoItem rows built from a list of more-games
 * offers. Linking a list stores it as this group's model, turns it into a PromoItem array with
 * LinkUtils and adds that array to the scroll list.
 */
package com.telrilin.bikes.ui.components.promo;

import cm.common.gdx.builder.ActorFactory;
import cm.common.util.callback.LinkUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.ui.CCell;
import com.badlogic.gdx.scenes.scene2d.ui.LinkModelGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ModelItemList;
import com.telrilin.bikes.api.MoreGamesOffers;

import java.util.List;

public final class PromoList extends LinkModelGroup {
    private CCell cell;
    private ModelItemList list;

    private PromoItem[] promos;

    public PromoList() {
        cell = ActorFactory.add(this, new CCell()).sizeInt(1100, 510).color(127).untouchable()
                .done();

        // The list is 530 high over a 510-high cell and centred on it, so it reaches 10 past the
        // cell at both top and bottom.
        list = ActorFactory.add(this, new ModelItemList()).sizeInt(1100, 530).align(cell, CreateHelper.Align.CENTER).done();

        list.setPageScroll(false);
        list.setSmoothScroll(true);
        list.setHorisontalMode(false);
        list.setOffset(5.0F);
    }

    public void setPromos(List<MoreGamesOffers.Offer> _promos) {
        super.link(_promos);
        promos = LinkUtils.createLinkedArray(PromoItem.class, _promos);
        list.addItems(promos);
    }

    @Override
    public void link(Object model) {
        List<MoreGamesOffers.Offer> _promos = (List<MoreGamesOffers.Offer>) model;
        setPromos(_promos);
    }
}
