/*
 * Lists the two actions a ModInfo can apply to its value.
 */
package com.telrilin.dragracing.model;

public enum ModAction {
    MULTIPLY,
    APPEND,
}
