/*
 * Defines the tickets category: four fixed packs, all but the first mapped to a server gold pack.
 * For the first pack, BankItem.deliver spends the price and adds the tickets directly. The other
 * packs spend the price and then call buyGoldPack with the mapped pack. The enum's offer and price
 * are used only when the price service returns null for them.
 */
package com.telrilin.bikes.model.bank;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;

import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

public final class TicketBankItem extends BankItem {
    /**
     * Set in the constructor before loadPrices, which reads it through getPack and getGoldPack.
     */
    private TicketPurchasePack ticketPack;

    public TicketBankItem(TicketPurchasePack pack) {
        super(BankCategory.TICKETS);
        ticketPack = pack;
        loadPrices();
    }

    @Override
    public final PurchasePack getPack() {
        return ticketPack;
    }

    @Override
    public final GoldPack getGoldPack() {
        GoldPack result = null;
        // PACK_TICKET_1 falls through with no case and stays null; PACK_TICKET_2, for example,
        // maps to BUY_TICKETS_PACK_2. Switching on a null ticketPack throws a
        // NullPointerException.
        switch (ticketPack) {
            case PACK_TICKET_2:
                result = GoldPack.BUY_TICKETS_PACK_2;
                break;

            case PACK_TICKET_3:
                result = GoldPack.BUY_TICKETS_PACK_3;
                break;

            case PACK_TICKET_4:
                result = GoldPack.BUY_TICKETS_PACK_4;
                break;
        }
        return result;
    }

    public enum TicketPurchasePack implements PurchasePack {
        /**
         * The first pack alone carries the video ribbon and a button text translated once at enum
         * initialization, with a local price of 0 gold; the rest have no ribbon and an empty
         * button text.
         */
        PACK_TICKET_1(Region.bank.ticket1, new ResourceValue(ResourceValue.ResourceType.TICKET, 1), new ResourceValue(ResourceValue.ResourceType.GOLD, 0), Region.bank.video_ribbon, LocalizationManager.translate((short) 60)),
        PACK_TICKET_2(Region.bank.ticket2, new ResourceValue(ResourceValue.ResourceType.TICKET, 5), new ResourceValue(ResourceValue.ResourceType.GOLD, 991), null, ""),
        PACK_TICKET_3(Region.bank.ticket3, new ResourceValue(ResourceValue.ResourceType.TICKET, 25), new ResourceValue(ResourceValue.ResourceType.GOLD, 9991), null, ""),
        PACK_TICKET_4(Region.bank.ticket4, new ResourceValue(ResourceValue.ResourceType.TICKET, 100), new ResourceValue(ResourceValue.ResourceType.GOLD, 99991), null, "");

        private final RegionDescriptor image;
        private final ResourceValue offer;
        private final ResourceValue price;

        private final String buttonText;
        private final RegionDescriptor ribbon;

        private TicketPurchasePack(RegionDescriptor image, ResourceValue offer, ResourceValue price, RegionDescriptor ribbon, String buttonText) {
            this.image = image;
            this.offer = offer;
            this.price = price;
            this.ribbon = ribbon;
            this.buttonText = buttonText;
        }

        @Override
        public final RegionDescriptor getImage() {
            return image;
        }

        @Override
        public final String getButtonText() {
            return buttonText;
        }

        @Override
        public final RegionDescriptor getRibbon() {
            return ribbon;
        }

        @Override
        public final String getDescription() {
            return "";
        }

        @Override
        public final String getTitle() {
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
