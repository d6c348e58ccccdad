/*
 * Billing service contract: an observable ready flag, SKUs registered by string key, the list of
 * purchases and the most recent one, and a request to restore purchases.
 */
package lorvario.common.api.billing;

import java.util.List;

import lorvario.common.api.Api;
import lorvario.common.api.billing.model.PurchaseInfo;
import lorvario.common.api.billing.model.SkuInfo;
import lorvario.util.lang.ObservableValue;
import lorvario.util.lang.registry.KeyedRegistry;

public interface BillingApi extends Api {

    ObservableValue<Boolean> isReady();

    KeyedRegistry<SkuInfo, String> getSkuMap();

    List<PurchaseInfo> getPurchases();

    PurchaseInfo getLastPurchase();

    void restorePurchases();
}
