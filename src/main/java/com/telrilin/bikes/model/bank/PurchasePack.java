/*
 * Describes a bank pack: display texts and images, plus the local price, offer and bonus that
 * loadPrices uses when the price service returns null.
 */
package com.telrilin.bikes.model.bank;

import cm.common.gdx.api.assets.RegionDescriptor;

import com.telrilin.bikes.model.ResourceValue;

public interface PurchasePack {
    public String getButtonText();

    public RegionDescriptor getImage();

    public RegionDescriptor getRibbon();

    public String getTitle();

    public String getDescription();

    public ResourceValue getLocalOfferBonus();

    public ResourceValue getLocalOffer();

    public ResourceValue getLocalPrice();
}
