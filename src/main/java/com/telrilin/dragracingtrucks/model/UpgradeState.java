/*
 * Names the four states an upgrade can take, in declared order.
 */
package com.telrilin.dragracingtrucks.model;

public enum UpgradeState {

	LOCKED, UNLOCKED, INSTALLED,
	PURCHASED
}
