/*
 * Defines the shields category: four fixed packs, all but the first mapped to a server gold pack.
 * The first pack has no gold pack, so BankItem.deliver spends its price and adds the offer
 * directly. The other packs spend the price and then go through buyGoldPack. Local offer and price
 * here are fallbacks for values from the price service.
 */
package com.telrilin.bikes.model.bank;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;

import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

public final class ShieldBankItem extends BankItem {
    /**
     * Read by getPack and getGoldPack, so the constructor must set it before loadPrices runs.
     */
    private ShieldPurchasePack shieldPack;

    public ShieldBankItem(ShieldPurchasePack pack) {
        super(BankCategory.SHIELDS);
        shieldPack = pack;
        loadPrices();
    }

    @Override
    public final PurchasePack getPack() {
        return shieldPack;
    }

    @Override
    public final GoldPack getGoldPack() {
        GoldPack result = null;
        // PACK_SHIELD_1 has no case and returns null; PACK_SHIELD_3, for example, gives
        // BUY_SHIELDS_PACK_3. A null shieldPack throws here, as switching on a null enum does in
        // Java.
        switch (shieldPack) {
            case PACK_SHIELD_2:
                result = GoldPack.BUY_SHIELDS_PACK_2;
                break;

            case PACK_SHIELD_3:
                result = GoldPack.BUY_SHIELDS_PACK_3;
                break;

            case PACK_SHIELD_4:
                result = GoldPack.BUY_SHIELDS_PACK_4;
                break;
        }
        return result;
    }

    public enum ShieldPurchasePack implements PurchasePack {
        /**
         * Only the first pack has the video ribbon and a translated button text, with a local
         * price of 0 gold; the other packs have no ribbon and an empty button text. The
         * translation runs once, at enum class initialization.
         */
        PACK_SHIELD_1(Region.bank.shield1, new ResourceValue(ResourceValue.ResourceType.SHIELD, 1), new ResourceValue(ResourceValue.ResourceType.GOLD, 0), Region.bank.video_ribbon, LocalizationManager.translate((short) 60)),
        PACK_SHIELD_2(Region.bank.shield2, new ResourceValue(ResourceValue.ResourceType.SHIELD, 8), new ResourceValue(ResourceValue.ResourceType.GOLD, 88), null, ""),
        PACK_SHIELD_3(Region.bank.shield3, new ResourceValue(ResourceValue.ResourceType.SHIELD, 88), new ResourceValue(ResourceValue.ResourceType.GOLD, 888), null, ""),
        PACK_SHIELD_4(Region.bank.shield4, new ResourceValue(ResourceValue.ResourceType.SHIELD, 888), new ResourceValue(ResourceValue.ResourceType.GOLD, 8888), null, "");

        private final RegionDescriptor image;
        private final ResourceValue offer;
        private final ResourceValue price;

        private final String buttonText;
        private final RegionDescriptor ribbon;

        private ShieldPurchasePack(RegionDescriptor image, ResourceValue offer, ResourceValue price, RegionDescriptor ribbon, String buttonText) {
            this.image = image;
            this.offer = offer;
            this.price = price;
            this.ribbon = ribbon;
            this.buttonText = buttonText;
        }

        @Override
        public final String getButtonText() {
            return buttonText;
        }

        @Override
        public final RegionDescriptor getImage() {
            return image;
        }

        @Override
        public final RegionDescriptor getRibbon() {
            return ribbon;
        }

        @Override
        public final String getTitle() {
            return "";
        }

        @Override
        public final String getDescription() {
            return "";
        }

        @Override
        public final ResourceValue getLocalOfferBonus() {
            return EMPTY_VALUE;
        }

        @Override
        public final ResourceValue getLocalOffer() {
            return offer;
        }

        @Override
        public final ResourceValue getLocalPrice() {
            return price;
        }

    }
}
