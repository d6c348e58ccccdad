/*
 * Declares the EDIT button type for the bike menu panel.
 */
package com.telrilin.bikes.ui.components.bikes;

public final class BikeMenuButtonsPanel {
	public enum BikeMenuButtonType {
		EDIT
	}
}
