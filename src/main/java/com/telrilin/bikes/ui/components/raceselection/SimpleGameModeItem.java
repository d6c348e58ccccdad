/*
 * Uses BaseGameModeItem as it is, adding no members, as a separate concrete type.
 */
package com.telrilin.bikes.ui.components.raceselection;

public final class SimpleGameModeItem extends BaseGameModeItem {
}
