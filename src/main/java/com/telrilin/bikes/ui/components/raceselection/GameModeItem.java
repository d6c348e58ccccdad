/*
 * Plain game mode card that uses only the base layout and behaviour.
 */
package com.telrilin.bikes.ui.components.raceselection;

public final class GameModeItem extends BaseGameModeItem {
}
