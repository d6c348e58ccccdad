/*
 * Mutable holder for one modification: the targeted characteristic, the action, and a float value.
 * All three fields are public, and toString prints them together.
 */
package com.telrilin.dragracing.model;

public final class ModInfo {
    public ModType characteristic;
    public ModAction action;
    public float value;

    private void copyFrom(ModInfo info) {
        characteristic = info.characteristic;
        action = info.action;
        value = info.value;
    }

    private void clear() {
        characteristic = null;
        action = null;
        value = 0;
    }

    @Override
    public final String toString() {
        return "ModInfo [characteristic=" + characteristic + ", action=" + action + ", value=" + value + "]";
    }
}
