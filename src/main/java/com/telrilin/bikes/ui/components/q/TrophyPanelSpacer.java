/*
 * An empty final class declaring no fields, methods or constructors.
 */
package com.telrilin.bikes.ui.components.q;

public final class TrophyPanelSpacer {
}
