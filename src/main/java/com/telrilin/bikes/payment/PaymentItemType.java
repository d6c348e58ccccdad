/*
 * Three kinds of purchasable item: permanent, consumable and subscription.
 */
package com.telrilin.bikes.payment;

public enum PaymentItemType {
	PERMANENT,
	CONSUMABLE,
	SUBSCRIPTION
}
