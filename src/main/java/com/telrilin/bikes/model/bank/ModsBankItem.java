/*
 * Bank item for a mods pack at a given level, with a price that grows with the level. Packs 3 and
 * 4 at levels 1 to 10 map to a GoldPack, and PriceManager's price and amount for it override the
 * local ones. Every other pack and level uses the enum's local price times (level + 1). Delivery
 * passes the GoldPack, pack, level and computed price to PlayerApi.
 */
package com.telrilin.bikes.model.bank;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.excel.LocalizationManager;
import cm.common.gdx.lifecycle.GameApp;

import com.telrilin.bikes.api.PlayerApi;
import com.telrilin.bikes.api.ads.PriceManager;
import com.telrilin.bikes.gen.Region;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;

public final class ModsBankItem extends BankItem {

	public final int level;
	
	private final ModsPack pack;

	public ModsBankItem(ModsPack pack, int level) {
		super(pack.category);
        this.level = level;
        this.pack = pack;
		// Called last because getGoldPack and the price formula read both pack and level.
		loadPrices();
	}
	
	@Override
	protected final void loadPrices() {
		GoldPack goldPack = getGoldPack();
		PurchasePack pack = this.pack;
		
		if (goldPack != null) {
			ResourceValue goldPackPrice = GameApp.getService(PriceManager.class).getGoldPackPrice(goldPack);
            // Without a server price the local amount is scaled by (level + 5): PACK_MODS_3 at
            // level 2 costs 5 × 7 = 35 gold. A server price is copied into a new ResourceValue.
            price = goldPackPrice == null ?  new ResourceValue(pack.getLocalPrice().type, pack.getLocalPrice().amount.getValue() * (level + 5))
                    : new ResourceValue(goldPackPrice.type, goldPackPrice.amount.getValue());
			ResourceValue goldPackAmount = GameApp.getService(PriceManager.class).getGoldPackAmount(goldPack);
			offer = goldPackAmount == null ? pack.getLocalOffer() : goldPackAmount;
			offerBonus = EMPTY_VALUE;
		} else {
            // Non-gold path: PACK_MODS_1 at level 2 costs 1000 × 3 = 3000 credits, and reward
            // packs stay at 0 × (level + 1) = 0.
            price = new ResourceValue(pack.getLocalPrice().type,
                    pack.getLocalPrice().amount.getValue() * (level + 1));
			offer = EMPTY_VALUE;
			offerBonus = this.pack.getLocalOfferBonus();
		}
	}

	@Override
	public final void deliver() {
		GoldPack purchaseItem = getGoldPack();
		// The GoldPack is passed even when null, and the price comes from the constructor's
		// loadPrices.
		GameApp.getService(PlayerApi.class).purchaseModsPack(purchaseItem, pack, level, price);
	}

	@Override
	public final PurchasePack getPack() {
		return pack;
	}

	@Override
	public final GoldPack getGoldPack() {
		// Only PACK_MODS_3 and PACK_MODS_4 at levels 1–10 yield a GoldPack. Any other level falls
		// through the inner switches to default, and every other pack goes straight to default,
		// both returning null.
		switch (pack) {
			case PACK_MODS_3: {
				switch (level) {
					case 1: return GoldPack.BUY_MODS_RACE_PACK_3_01;
					case 2: return GoldPack.BUY_MODS_RACE_PACK_3_02;
					case 3: return GoldPack.BUY_MODS_RACE_PACK_3_03;
					case 4: return GoldPack.BUY_MODS_RACE_PACK_3_04;
					case 5: return GoldPack.BUY_MODS_RACE_PACK_3_05;
					case 6: return GoldPack.BUY_MODS_RACE_PACK_3_06;
					case 7: return GoldPack.BUY_MODS_RACE_PACK_3_07;
					case 8: return GoldPack.BUY_MODS_RACE_PACK_3_08;
					case 9: return GoldPack.BUY_MODS_RACE_PACK_3_09;
					case 10: return GoldPack.BUY_MODS_RACE_PACK_3_10;
				}
			}
			case PACK_MODS_4: {
				switch (level) {
					case 1: return GoldPack.BUY_MODS_RACE_PACK_4_01;
					case 2: return GoldPack.BUY_MODS_RACE_PACK_4_02;
					case 3: return GoldPack.BUY_MODS_RACE_PACK_4_03;
					case 4: return GoldPack.BUY_MODS_RACE_PACK_4_04;
					case 5: return GoldPack.BUY_MODS_RACE_PACK_4_05;
					case 6: return GoldPack.BUY_MODS_RACE_PACK_4_06;
					case 7: return GoldPack.BUY_MODS_RACE_PACK_4_07;
					case 8: return GoldPack.BUY_MODS_RACE_PACK_4_08;
					case 9: return GoldPack.BUY_MODS_RACE_PACK_4_09;
					case 10: return GoldPack.BUY_MODS_RACE_PACK_4_10;
				}
			}
			default: return null;
		}
	}
	
	/**
	 * Provides every mods pack that is available in the bank.
	 */
	public enum ModsPack implements PurchasePack {
		PACK_MODS_1(Region.bank.mod0, (short) 62, (short) 68, new ResourceValue(ResourceValue.ResourceType.CREDITS, 1000), ""),
		PACK_MODS_2(Region.bank.mod1, (short) 64, (short) 69, new ResourceValue(ResourceValue.ResourceType.CREDITS, 9000), ""),
		PACK_MODS_3(Region.bank.mod3, (short) 65, (short) 70, new ResourceValue(ResourceValue.ResourceType.GOLD, 5), ""),
		PACK_MODS_4(Region.bank.mod4, (short) 66, (short) 73, new ResourceValue(ResourceValue.ResourceType.GOLD, 45), ""),
		PACK_REWARD_TOP_20_PERCENT(Region.bank.mod1, (short) 63, (short) 72, new ResourceValue(ResourceValue.ResourceType.NONE, 0), "Top 20%"),
		PACK_REWARD_TOP_10_PERCENT(Region.bank.mod5, (short) 67, (short) 71, new ResourceValue(ResourceValue.ResourceType.NONE, 0), "Top 10%"),
		/**
		 * Shares the image and text ids of PACK_MODS_4 but has a zero NONE price.
		 */
		PACK_REWARD_TOP_10(Region.bank.mod4, (short) 66, (short) 73, new ResourceValue(ResourceValue.ResourceType.NONE, 0), "Top 10"),
		;
		
		public final String topTitle;
		private final BankCategory category = BankCategory.MODS;
		private final RegionDescriptor image;
		private final String description;
		private final String title;
		private final ResourceValue price;
		
		ModsPack(RegionDescriptor image, short titleId, short descriptionId, 
				ResourceValue price, String topTitle) {
			this.image = image;
			// Title and description are translated once when the enum class initialises and kept
			// as stored strings.
			this.title = LocalizationManager.translate(titleId);
			this.description = LocalizationManager.translate(descriptionId);
			this.price = price;
			this.topTitle = topTitle;
		}
		
		public final RegionDescriptor getImage() {
			return image;
		}

        @Override
        public final ResourceValue getLocalOffer() {
            return null;
        }

        public final ResourceValue getLocalPrice() {
			return price;
		}

        public final String getDescription() {
			return description;
		}

        @Override
        public final String getButtonText() {
            return "";
        }

        @Override
        public final RegionDescriptor getRibbon() {
            return null;
        }

        public final String getTitle() {
			return title;
		}

        @Override
        public final ResourceValue getLocalOfferBonus() {
            return BankItem.EMPTY_VALUE;
        }
	}

}
