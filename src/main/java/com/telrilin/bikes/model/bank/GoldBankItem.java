/*
 * Bank item for a real-money gold pack. It resolves its offer and bonus from PriceManager by SKU,
 * with the payment item's values as fallback, and starts a PaymentApi purchase on delivery. Every
 * constant of the nested enum is placed in the GOLD category.
 */
package com.telrilin.bikes.model.bank;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.PaymentApi;
import com.telrilin.bikes.api.ads.PriceManager;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

/**
 * Provides the bank item for in app purchases.
 */
public final class GoldBankItem extends BankItem {

	private final GoldPurchasePack pack;
	
	/**
	 * Constructs a new model with given {@link GoldPurchasePack}
	 */
	public GoldBankItem(GoldPurchasePack pack) {
		super(pack.category);
		this.pack = pack;
		// Runs after the pack is set because loadPrices reads the pack's SKU.
		loadPrices();
	}
	
	@Override
	protected final void loadPrices() {
		ResourceValue purchasePrice = GameApp.getService(PriceManager.class)
				.getRealPurchasePrice(pack.paymentItem.sku);
		
		// A null from PriceManager selects the pack's local offer; offerBonus falls back to the
		// local bonus the same way.
		offer = purchasePrice == null ? pack.getLocalOffer() : purchasePrice;
		
		ResourceValue purchaseBonus = GameApp.getService(PriceManager.class)
				.getRealPurchaseBonus(pack.paymentItem.sku);
		
		offerBonus = purchaseBonus == null ? pack.getLocalOfferBonus() : purchaseBonus;
	}

	@Override
	public final PurchasePack getPack() {
		return pack;
	}

	@Override
	public final GoldPack getGoldPack() {
		// Gold packs are not mapped to a GoldPack, so this is always null.
		return null;
	}

	@Override
	public final void deliver() {
		GameApp.getService(PaymentApi.class).startPurchase(pack.paymentItem);;
	}
	
	/**
	 * Provides every gold pack that is available in in-app purchase.
	 */
	public enum GoldPurchasePack implements PurchasePack {
		PACK_GOLD_1(Region.bank.gold3, PaymentApi.PaymentItem.GOLD_1),
		PACK_GOLD_2(Region.bank.gold4, PaymentApi.PaymentItem.GOLD_2),
		;
		
		/**
		 * The initializer runs for each constant, so every gold pack is GOLD regardless of
		 * constructor arguments.
		 */
		private final BankCategory category = BankCategory.GOLD;
		private final RegionDescriptor image;

        private final PaymentApi.PaymentItem paymentItem;

		GoldPurchasePack(RegionDescriptor image, PaymentApi.PaymentItem paymentItem) {
			this.image = image;
            this.paymentItem = paymentItem;
		}
		
		@Override
		public final RegionDescriptor getImage() {
			return image;
		}

        @Override
        public final ResourceValue getLocalOffer() {
            return paymentItem.offer;
        }

        @Override
        public final ResourceValue getLocalPrice() {
            return paymentItem.offer;
        }

        @Override
        public final String getButtonText() {
            // Button text is the payment item's price string.
            return paymentItem.getPrice();
        }

        @Override
        public final RegionDescriptor getRibbon() {
            return null;
        }

        @Override
        public final ResourceValue getLocalOfferBonus() {
            return paymentItem.bonus;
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
