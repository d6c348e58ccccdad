/*
 * Empty final class with no members, state or behavior.
 */
package com.telrilin.bikes.ui.components.editor;

public final class EditorPlaceholder {
}
