/*
 * Bank item for a nitro pack; it relies on the inherited loadPrices, which runs after the pack is
 * assigned. Only the two gold-priced packs resolve to a GoldPack. The nested enum gives each pack
 * a nitro offer, a local price, and an optional ribbon and button text.
 */
package com.telrilin.bikes.model.bank;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;

import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

public final class NitroBankItem extends BankItem {

	private final NitroPurchasePack pack;

	public NitroBankItem(NitroPurchasePack pack) {
		super(pack.category);
		this.pack = pack;
		// Runs only after pack is set, since the price lookup depends on it.
		loadPrices();
	}
	
	@Override
	public final PurchasePack getPack() {
		return pack;
	}

	@Override
	public final GoldPack getGoldPack() {
		switch (pack) {
			// PACK_NITRO_1 and PACK_NITRO_2 fall to default and return null, as both are priced in
			// credits.
			case PACK_NITRO_3 : return GoldPack.BUY_NITRO_PACK_3;
			case PACK_NITRO_4 : return GoldPack.BUY_NITRO_PACK_4;
			default: return null;
		}
	}
	
	/**
	 * Provides every nitro pack that is available in purchase.
	 */
	public enum NitroPurchasePack implements PurchasePack {
		/**
		 * The only pack with a ribbon and button text; its local price is 0 credits, and its label
		 * is translated once at enum initialisation.
		 */
		PACK_NITRO_1(Region.bank.nitro1, new ResourceValue(ResourceValue.ResourceType.NITRO, 5), new ResourceValue(ResourceValue.ResourceType.CREDITS, 0), 
				Region.bank.video_ribbon, LocalizationManager.translate((short) 60)),
		PACK_NITRO_2(Region.bank.nitro2, new ResourceValue(ResourceValue.ResourceType.NITRO, 10), new ResourceValue(ResourceValue.ResourceType.CREDITS, 2000), null, ""),
		PACK_NITRO_3(Region.bank.nitro3, new ResourceValue(ResourceValue.ResourceType.NITRO, 50), new ResourceValue(ResourceValue.ResourceType.GOLD, 90), null, ""),
		PACK_NITRO_4(Region.bank.nitro4, new ResourceValue(ResourceValue.ResourceType.NITRO, 250), new ResourceValue(ResourceValue.ResourceType.GOLD, 300), null, "");
		
		private final RegionDescriptor ribbon;
		private final BankCategory category = BankCategory.NITRO;
		private final RegionDescriptor image;
		private final String buttonText;
		private final ResourceValue offer;
		private final ResourceValue price;

		NitroPurchasePack(RegionDescriptor image, ResourceValue offer, ResourceValue price,
                          RegionDescriptor ribbon, String buttonText) {
			this.image = image;
			this.offer = offer;
			this.price = price;
			this.ribbon = ribbon;
			this.buttonText = buttonText;
		}
		
		public final RegionDescriptor getImage() {
			return image;
		}

		@Override
		public final ResourceValue getLocalOffer() {
			return offer;
		}

		public final ResourceValue getLocalPrice() {
			return price;
		}

		public final String getButtonText() {
			return buttonText;
		}

		public final RegionDescriptor getRibbon() {
			return ribbon;
		}

        @Override
        public final ResourceValue getLocalOfferBonus() {
            // Nitro packs carry no bonus, so this returns the shared empty value.
            return BankItem.EMPTY_VALUE;
        }

        @Override
        public final String getDescription() {
            return "";
        }

        @Override
        public final String getTitle() {
            return "";
        }
	}
}
