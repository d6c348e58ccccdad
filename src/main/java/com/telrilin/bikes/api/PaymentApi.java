/*
 * Sells the in-app items listed in PaymentItem through a PaymentHandler, grants what a completed
 * purchase delivers, and keeps a stored history of purchases. The handler must be given through
 * setBilling before start(), since start() calls its onCreate and dispose() calls its onStop.
 * start() also registers the history storage that grantItem and getTotalPriceUSD read and write.
 * The constructor turns the "marketName" system property into a bit mask of billing providers,
 * which isProviderEnabled tests.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.serial.EnumArrayStorage;
import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.StringUtils;

import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.payment.PaymentHandler;

import java.util.List;
import java.util.Locale;

@SuppressWarnings("unchecked")
public class PaymentApi extends NoticeConsumerBase implements Startable {
	public static final String noticePrefix = getNoticePrefix(PaymentApi.class);

	/**
	 * Notice names share this class's prefix. The got-item and verify-failed notices carry the
	 * PaymentItem; the already-purchased notice carries nothing.
	 */
	public static final String EVENT_GOT_ITEM = noticePrefix + "EVENT_GOT_ITEM";
	public static final String EVENT_VERIFY_FAILED_ITEM = noticePrefix + "EVENT_VERIFY_FAILED_ITEM";
	public static final String EVENT_ALREADY_PURCHASED_ITEM = noticePrefix + "EVENT_ALREADY_PURCHASED_ITEM";

	/**
	 * The two stored lists are kept parallel: the item at index i in PaymentItems was recorded at
	 * the time at index i in PaymentDates.
	 */
	private enum SaveStorageKeys {
		PaymentItems,
		PaymentDates
	}

	/** The storage to store the player's purchases. */
	EnumArrayStorage<SaveStorageKeys> storage;

	private PaymentHandler billing;
	/**
	 * Bit n is set when the provider with ordinal n was found in the market name.
	 */
	private long billingProviderMask;

	public enum BillingProvider {
		GOOGLE, FLEX, DESKTOP, _9APPS
	}

	public enum PaymentItemType {
		PERMANENT, CONSUMABLE, SUBSCRIPTION
	}

	/**
	 * Each item has a SKU, a rough USD price that only feeds the history total, a type, and the
	 * resource it offers plus a bonus. DISABLE_ADS has null offer and bonus, so code must not read
	 * them for it. price, title and description stay unset until something outside this enum fills
	 * them.
	 */
	public enum PaymentItem {
		CREDITS_1("com.example.motogame_cash_30000", 5, PaymentItemType.CONSUMABLE, new ResourceValue(ResourceValue.ResourceType.CREDITS, 30000), new ResourceValue(ResourceValue.ResourceType.NONE, 0)),
		CREDITS_2("com.example.motogame_cash_160000", 10, PaymentItemType.CONSUMABLE, new ResourceValue(ResourceValue.ResourceType.CREDITS, 160000), new ResourceValue(ResourceValue.ResourceType.NONE, 0)),
		GOLD_1("com.example.motogame_100gold", 5, PaymentItemType.CONSUMABLE, new ResourceValue(ResourceValue.ResourceType.GOLD, 100), new ResourceValue(ResourceValue.ResourceType.NONE, 0)),
		GOLD_2("com.example.motogame_500gold", 10, PaymentItemType.CONSUMABLE, new ResourceValue(ResourceValue.ResourceType.GOLD, 500), new ResourceValue(ResourceValue.ResourceType.NONE, 0)),
		SHIELD_1("com.example.motogame_10shields", 5, PaymentItemType.CONSUMABLE, new ResourceValue(ResourceValue.ResourceType.SHIELD, 10), new ResourceValue(ResourceValue.ResourceType.NONE, 0)),
		SHIELD_2("com.example.motogame_30shields", 10, PaymentItemType.CONSUMABLE, new ResourceValue(ResourceValue.ResourceType.SHIELD, 30), new ResourceValue(ResourceValue.ResourceType.NONE, 0)),
		TICKET_1("com.example.motogame_30tickets", 5, PaymentItemType.CONSUMABLE, new ResourceValue(ResourceValue.ResourceType.TICKET, 30), new ResourceValue(ResourceValue.ResourceType.NONE, 0)),
		TICKET_2("com.example.motogame_70tickets", 10, PaymentItemType.CONSUMABLE, new ResourceValue(ResourceValue.ResourceType.TICKET, 70), new ResourceValue(ResourceValue.ResourceType.NONE, 0)),
		DISABLE_ADS("com.example.motogame_hide_ads", 2, PaymentItemType.PERMANENT, null, null);

		public String sku;
		private String price;
		public final PaymentItemType type;
		private final int equalPriceUSD;
		public final ResourceValue offer;
		public final ResourceValue bonus;
		public String title;
		public String description;

		PaymentItem(String sku, int equalPriceUSD, PaymentItemType type, ResourceValue offer, ResourceValue bonus) {
			this.sku = sku;
			this.equalPriceUSD = equalPriceUSD;
			this.type = type;
			this.offer = offer;
			this.bonus = bonus;
		}

		/**
		 * Linear scan over all items; returns null when no SKU matches.
		 */
		public static PaymentItem get(String sku) {
			for (PaymentItem item : PaymentItem.values()) {
				if (StringUtils.isEqual(sku, item.sku)) {
					return item;
				}
			}
			return null;
		}

		public final int getEqualPriceUSD() {
			return equalPriceUSD;
		}

		public final String getPrice() {
			// Falls back to "n/a" until setPrice has stored a price.
			return price == null ? "n/a" : price;
		}

		public final void setPrice(String price) {
			this.price = price;
		}

	}

	public PaymentApi() {
		// initialize billing provider mask
		String marketNameProp = System.getProperty("marketName");
		if (marketNameProp != null) {
			// Trimmed and upper-cased with a fixed locale, so matching the enum names ignores case
			// and the device's default locale.
			String marketName = marketNameProp.trim().toUpperCase(Locale.ENGLISH);
			for (BillingProvider billingProvider : BillingProvider.values()) {
				if (marketName.contains(billingProvider.toString())) {
					// Substring match, so one name can enable several providers. Example:
					// "google,desktop" becomes "GOOGLE,DESKTOP", which sets bits 0 and 2, giving a
					// mask of 5.
					billingProviderMask = billingProviderMask | (1 << billingProvider.ordinal());
				}
			}
		}
	}

	@Override
	public void dispose() {
		// The handler may never have been set, hence the null check before stopping it.
		if (billing != null) {
			billing.onStop();
		}
		super.dispose();
	}

	/**
	 * Holds DISABLE_ADS, the only PERMANENT item in PaymentItem.
	 */
	public static PaymentItem[] permanentItems = ArrayUtils.asArray(PaymentItem.DISABLE_ADS);

	public final PaymentHandler getBilling() {
		return billing;
	}

	public final void setBilling(PaymentHandler billing) {
		this.billing = billing;
	}

	public final void startPurchase(PaymentItem purchase) {
		// Needs setBilling to have run first; a null handler fails here.
		billing.onPurchase(purchase);
	}

	public final void grantItem(PaymentItem item) {
		switch (item) {
		case CREDITS_1:
		case CREDITS_2:
			// Amount is offer plus bonus. For CREDITS_1 that is 30000 + 0, so 30000 credits are
			// added to the player and announced in a popup.
			ResourceValue resourceValue = new ResourceValue(item.offer.type, item.offer.amount.getValue() + item.bonus.amount.getValue());
			GameApp.getService(PlayerApi.class).addResource(resourceValue);
			GameApp.getService(MessagePopupQueue.class).queueText("%s received", resourceValue);
			break;
		case GOLD_1:
		case GOLD_2:
			resourceValue = new ResourceValue(item.offer.type, item.offer.amount.getValue() + item.bonus.amount.getValue());
			GameApp.getService(MessagePopupQueue.class).queueText("%s received", resourceValue);
			break;
		case SHIELD_1:
		case SHIELD_2:
			resourceValue = new ResourceValue(item.offer.type, item.offer.amount.getValue() + item.bonus.amount.getValue());
			GameApp.getService(MessagePopupQueue.class).queueText("%s received", resourceValue);
			break;
		case DISABLE_ADS:
			GameApp.getService(AdManager.class).disableAds();
			break;
		default:
			break;
		}
		// Runs for every item, whichever case handled it, so each grant fires EVENT_GOT_ITEM and
		// is appended to the history.
		fireNotice(EVENT_GOT_ITEM, item);
		recordPurchase(item);
	}

	private void recordPurchase(final PaymentItem item) {
		// Reads each list, appends to it, stores it back, then flushes once, so item and date are
		// written together and the lists stay the same length.
		List<PaymentItem> items = storage.getListOrEmpty(SaveStorageKeys.PaymentItems);
		items.add(item);
		storage.put(SaveStorageKeys.PaymentItems, (Object) items);
		List<Long> dates = storage.getListOrEmpty(SaveStorageKeys.PaymentDates);
		dates.add(System.currentTimeMillis());
		storage.put(SaveStorageKeys.PaymentDates, (Object) dates);

		storage.flush();
	}

	@Override
	public final void start() {
		// billing must already be set. The storage is registered here, so grantItem and
		// getTotalPriceUSD work only after start() has run.
		billing.onCreate();
		//register storage
		storage = GameApp.getService(StorageManager.class).register(new EnumArrayStorage<SaveStorageKeys>("purchaseHistory.bin", "STORAGE_KEY_PLACEHOLDER_PURCHASES"));
	}

	// region facade

	/** get total user's purchases price in USD */
	private int getTotalPriceUSD() {
		// Sums the price of every recorded purchase, duplicates included. Example: GOLD_1 twice
		// plus DISABLE_ADS gives 5 + 5 + 2 = 12; an empty history gives 0.
		int total = 0;
		List<PaymentItem> items = storage.getListOrEmpty(SaveStorageKeys.PaymentItems);
		for (final PaymentItem item : items) {
			total += item.getEqualPriceUSD();
		}
		return total;
	}

	private void notifyAlreadyPurchased() {
		fireNotice(EVENT_ALREADY_PURCHASED_ITEM);
	}

	private void notifyVerifyFailed(PaymentItem paymentItem) {
		fireNotice(EVENT_VERIFY_FAILED_ITEM, paymentItem);
	}

	// end facade

	private boolean isProviderEnabled(BillingProvider provider) {
		// Tests the provider's ordinal bit. With a mask of 5, GOOGLE (bit 0) and DESKTOP (bit 2)
		// are enabled and FLEX (bit 1) is not.
		return (billingProviderMask & (1L << provider.ordinal())) != 0;
	}
}
