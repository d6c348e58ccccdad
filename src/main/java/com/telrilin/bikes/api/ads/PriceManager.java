/*
 * Keeps real-money and gold purchase prices in a local store and refreshes them from the server at
 * startup. start registers the store, then asks BikesServerApi for prices and sends the stored
 * version. When the reply is marked updated, the callback saves the new version and one
 * PurchaseValues entry per purchase, then marks the store updated. The getters read those entries
 * and return null for keys never received. store is only assigned in start, so the getters need
 * start to have run first.
 */
package com.telrilin.bikes.api.ads;

import cm.common.gdx.api.common.StorageManager;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.Startable;
import cm.common.serial.StringKeyStorable;
import cm.common.util.Callbacks;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.api.BikesServerApi;
import com.telrilin.bikes.storage.Serializers;
import com.telrilin.bikes.model.ResourceValue;
import com.telrilin.bikes.model.bank.PurchaseValues;
import com.telrilin.drbikes.server.protocol.resources.GoldPack;
import com.telrilin.drbikes.server.protocol.resources.TGoldPurchase;
import com.telrilin.drbikes.server.protocol.resources.TPricesResponse;
import com.telrilin.drbikes.server.protocol.resources.TRealPurchase;

public class PriceManager extends NoticeConsumerBase implements Startable {
    private static final String VERSION_KEY = "ver";
    private StringKeyStorable store;

    @Override
    public final void start() {
        store = GameApp.getService(StorageManager.class).register(new StringKeyStorable(
                "f6.save",
                "SAVE_FILE_KEY_PLACEHOLDER_F6",
                Serializers.bankSerializer,
                Serializers.resourceValueSerializer));
        BikesServerApi bikesServerApi = GameApp.getService(BikesServerApi.class);

        // v1.3.2 is sent when no version has been stored yet, as on a first run.
        bikesServerApi.getPurchasePrices(store.getOrDefault(VERSION_KEY, "v1.3.2"), new Callbacks.Callback() {
            @Override
            public final void call(Object value) {
                TPricesResponse prices = (TPricesResponse) value;
                // A null or not-updated reply leaves every stored value as it was.
                if (prices != null && prices.isUpdated()) {
                    String version = prices.getVersion();
                    Log2.info("new prices available. ver.: %s", version);
                    store.put(VERSION_KEY, version);
                    for (TRealPurchase realPurchase : prices.getRealPurchases()) {
                        PurchaseValues purchaseValues = new PurchaseValues(realPurchase);
                        // Real purchases are keyed by product id, the sku that
                        // getRealPurchasePrice and getRealPurchaseBonus look up.
                        store.put(realPurchase.getProductId(), purchaseValues);
                    }
                    for (TGoldPurchase goldPurchase : prices.getGoldPurchases()) {
                        PurchaseValues purchaseValues = new PurchaseValues(goldPurchase);
                        // Gold purchases are keyed by name; the gold pack getters look them up by
                        // String.valueOf(goldPack).
                        store.put(goldPurchase.getName(), purchaseValues);
                    }
                    // Marks the store updated once, after all the puts, rather than once per
                    // entry.
                    store.markUpdated();
                }
            }

            private void applyPrices(TPricesResponse prices) {
                if (prices != null && prices.isUpdated()) {
                    String version = prices.getVersion();
                    Log2.info("new prices available. ver.: %s", version);
                    store.put(VERSION_KEY, version);
                    for (TRealPurchase realPurchase : prices.getRealPurchases()) {
                        PurchaseValues purchaseValues = new PurchaseValues(realPurchase);
                        store.put(realPurchase.getProductId(), purchaseValues);
                    }
                    for (TGoldPurchase goldPurchase : prices.getGoldPurchases()) {
                        PurchaseValues purchaseValues = new PurchaseValues(goldPurchase);
                        store.put(goldPurchase.getName(), purchaseValues);
                    }
                    store.markUpdated();
                }
            }
        });
    }

    private String getVersion() {
        return store.getOrDefault(VERSION_KEY, "v1.3.2");
    }

    public final ResourceValue getGoldPackPrice(GoldPack goldPack) {
        PurchaseValues values = store.getAs(String.valueOf(goldPack), PurchaseValues.class);
        return values == null ? null : values.getPrice();
    }

    public final ResourceValue getGoldPackAmount(GoldPack goldPack) {
        PurchaseValues values = store.getAs(String.valueOf(goldPack), PurchaseValues.class);
        return values == null ? null : values.getOffer();
    }

    public final ResourceValue getGoldPackBonus(GoldPack goldPack) {
        PurchaseValues values = store.getAs(String.valueOf(goldPack), PurchaseValues.class);
        return values == null ? null : values.getBonus();
    }

    public final ResourceValue getRealPurchasePrice(String sku) {
        PurchaseValues values = store.getAs(sku, PurchaseValues.class);
        return values == null ? null : values.getOffer();
    }

    public final ResourceValue getRealPurchaseBonus(String sku) {
        PurchaseValues values = store.getAs(sku, PurchaseValues.class);
        return values == null ? null : values.getBonus();
    }
}
