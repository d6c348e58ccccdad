/*
 * Lists the bank's item categories. Each pairs a short id for its display name with the
 * BankItemView subclass that renders its items; MODS uses the plain item view.
 */
package com.telrilin.bikes.model.bank;

import com.telrilin.bikes.ui.components.shop.items.BankItemView;
import com.telrilin.bikes.ui.components.shop.items.CreditsItemView;
import com.telrilin.bikes.ui.components.shop.items.GlitterRibbonItemView;
import com.telrilin.bikes.ui.components.shop.items.GoldItemView;
import com.telrilin.bikes.ui.components.shop.items.GoldRibbonItemView;
import com.telrilin.bikes.ui.components.shop.items.NitroItemView;
import com.telrilin.bikes.ui.components.shop.items.OfferItemView;
import com.telrilin.bikes.ui.components.shop.items.PlainItemView;

public enum BankCategory {
	/**
	 * Name ids are fixed values, not derived from ordinal: 22 is skipped and the last two are 237
	 * and 239.
	 */
	GOLD((short) 18, GoldItemView.class),
	CREDITS((short) 19, CreditsItemView.class),
	NITRO((short) 20, NitroItemView.class),
	MODS((short) 21, PlainItemView.class),
	OFFERS((short) 23, OfferItemView.class),
	TICKETS((short) 237, GlitterRibbonItemView.class),
	SHIELDS((short) 239, GoldRibbonItemView.class),;
	
	/** Id of the display name of the <code>BankCategory</code> */
	public final short nameId;
	/** The {@link Class} type for the <code>BankCategory</code> */
	public final Class<? extends BankItemView> clazz;
	
	private BankCategory(short nameId, Class<? extends BankItemView> clazz) {
		this.nameId = nameId;
		this.clazz = clazz;
	}
}
