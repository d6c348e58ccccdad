/*
 * Bank item for a real-money credits pack. Offer and bonus are looked up in PriceManager by the
 * pack's SKU, falling back to the local values of the pack's payment item. Delivering hands that
 * payment item to PaymentApi to start a purchase. The nested enum lists the packs and supplies
 * their image, category and local values.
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
public final class CreditsBankItem extends BankItem {

	private final CreditsPurchasePack pack;
	
	/**
	 * Constructs a new model with given {@link CreditsPurchasePack}
	 */
	public CreditsBankItem(CreditsPurchasePack pack) {
		super(pack.category);
		this.pack = pack;
		// Must follow the pack assignment, since loadPrices reads pack.paymentItem.
		loadPrices();
	}
	
	@Override
	protected final void loadPrices() {
		ResourceValue purchasePrice = GameApp.getService(PriceManager.class)
				.getRealPurchasePrice(pack.paymentItem.sku);
		
		// When PriceManager returns null for the SKU, the payment item's local offer is used
		// instead; the bonus below follows the same rule.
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
		// Credits packs have no GoldPack mapping, so this is always null.
		return null;
	}

	@Override
	public final void deliver() {
		GameApp.getService(PaymentApi.class).startPurchase(pack.paymentItem);
	}
	
	/**
	 * Provides every credits pack that is available in in-app purchase.
	 */
	public enum CreditsPurchasePack implements PurchasePack {
		PACK_CREDITS_1(BankCategory.CREDITS, Region.bank.cr3, PaymentApi.PaymentItem.CREDITS_1),
		PACK_CREDITS_2(BankCategory.CREDITS, Region.bank.cr4, PaymentApi.PaymentItem.CREDITS_2),
		;
		
		private final BankCategory category;
		private final RegionDescriptor image;

        private final PaymentApi.PaymentItem paymentItem;
		
		CreditsPurchasePack(BankCategory category, RegionDescriptor image, PaymentApi.PaymentItem paymentItem) {
			this.category = category;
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
            // Returns the same payment item offer as getLocalOffer.
            return paymentItem.offer;
        }

        @Override
        public final String getButtonText() {
            // The button shows the payment item's price string rather than a translated label.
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
