/*
 * Defines the offers category: four fixed packs with a translated title and button text, none
 * linked to a server gold pack. Prices still load through BankItem.loadPrices, where the local
 * price is null. Delivery replaces the base-class behaviour: nothing is spent or added locally,
 * and only the fourth pack can start a purchase, which is handed to the payment service with the
 * pack's payment item.
 */
package com.telrilin.bikes.model.bank;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.PaymentApi;
import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

public final class OfferBankItem extends BankItem {
    public final OfferPurchasePack offerPack;

    public OfferBankItem(OfferPurchasePack pack) {
        super(BankCategory.OFFERS);
        offerPack = pack;
        loadPrices();
    }

    @Override
    public final PurchasePack getPack() {
        return offerPack;
    }

    @Override
    public final GoldPack getGoldPack() {
        // A null gold pack is what loadPrices passes to the price service for every offer;
        // base-class delivery is not used because deliver is overridden below.
        return null;
    }

    @Override
    public final void deliver() {
        // Only the disable-ads offer is bought here, through the payment service
        if (isDisableAdsPack(offerPack) && !GameApp.getService(PlayerApi.class).isAdsEnabled()) {
            // paymentItem is non-null only for PACK_OFFER_4, the one pack that can pass the check
            // above.
            GameApp.getService(PaymentApi.class).startPurchase(offerPack.paymentItem);
        }
    }

    private static boolean isDisableAdsPack(PurchasePack pack) {
        // Enum equals compares identity, so this holds only for PACK_OFFER_4; a null pack gives
        // false.
        return pack != null && pack instanceof OfferPurchasePack && OfferPurchasePack.PACK_OFFER_4.equals(pack);
    }

    public enum OfferPurchasePack implements PurchasePack {
        PACK_OFFER_1(Region.bank.offer1, new ResourceValue(ResourceValue.ResourceType.CREDITS, 1000), Region.bank.video_ribbon, (short) 59, null),
        PACK_OFFER_2(Region.bank.offer2, new ResourceValue(ResourceValue.ResourceType.GOLD, 10), Region.bank.video_ribbon, (short) 59, null),
        PACK_OFFER_3(Region.bank.offer3, new ResourceValue(ResourceValue.ResourceType.NITRO, 5), Region.bank.video_ribbon, (short) 59, null),
        /**
         * Offers 1 to 3 share title id 59 and the video ribbon; offer 4 grants no resource, has no
         * ribbon and is the only one with a payment item.
         */
        PACK_OFFER_4(Region.bank.offer4, new ResourceValue(ResourceValue.ResourceType.NONE, 0), null, (short) 61, PaymentApi.PaymentItem.DISABLE_ADS);

        /**
         * Left non-final so setPaymentItem can replace it after construction; the constructor sets
         * it from its last argument.
         */
        private PaymentApi.PaymentItem paymentItem;
        private final RegionDescriptor image;

        private final ResourceValue offer;

        private final String buttonText;
        private final RegionDescriptor ribbon;
        private final String title;

        private OfferPurchasePack(RegionDescriptor image, ResourceValue offer, RegionDescriptor ribbon, short titleTID, PaymentApi.PaymentItem paymentItem) {
            this.image = image;
            this.offer = offer;
            this.ribbon = ribbon;
            // Both texts are translated once, when the enum class is initialized, and the stored
            // strings are returned from then on.
            buttonText = LocalizationManager.translate((short) 60);
            title = LocalizationManager.translate(titleTID);
            setPaymentItem(paymentItem);
        }

        @Override
        public final RegionDescriptor getImage() {
            return image;
        }

        @Override
        public final ResourceValue getLocalOffer() {
            return offer;
        }

        @Override
        public final ResourceValue getLocalPrice() {
            return null;
        }

        @Override
        public final String getButtonText() {
            // Offer 4 shows the payment item's price instead of the shared button text, read again
            // on every call.
            if (this == OfferPurchasePack.PACK_OFFER_4) {
                return PaymentApi.PaymentItem.DISABLE_ADS.getPrice();
            }
            return buttonText;
        }

        @Override
        public final RegionDescriptor getRibbon() {
            return ribbon;
        }

        @Override
        public final ResourceValue getLocalOfferBonus() {
            return EMPTY_VALUE;
        }

        @Override
        public final String getDescription() {
            return "";
        }

        @Override
        public final String getTitle() {
            return title;
        }

        public final void setPaymentItem(PaymentApi.PaymentItem paymentItem) {
            this.paymentItem = paymentItem;
        }

    }
}
