/*
 * Plain data record of one purchase: its time, content, order and product ids, purchase token,
 * signature and payload, all held in public fields.
 */
package lorvario.common.api.billing.model;

import lorvario.util.lang.AbstractEntity;

public class PurchaseInfo extends AbstractEntity {

    private static final long serialVersionUID = 3240738134456943943L;

    public long purchaseTime;
    public String content;
    public String orderId;
    public String productId;
    public String purchaseToken;
    public String signature;
    public String payload;
}
