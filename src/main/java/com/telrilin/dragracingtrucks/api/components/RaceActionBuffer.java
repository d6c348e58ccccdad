/*
 * Collects race actions in insertion order together with an integer position. getActions returns
 * the live list, so callers can change its contents directly.
 */
package com.telrilin.dragracingtrucks.api.components;

import java.util.ArrayList;

public final class RaceActionBuffer {
    private int position;
    private ArrayList<RaceAction> actions = new ArrayList<RaceAction>();

    public final ArrayList<RaceAction> getActions() {
        return this.actions;
    }

    public final void setPosition(int position)
    {
        this.position = position;
    }

    public final int getPosition()
    {
        return this.position;
    }

    public final void addAction(RaceAction action) {
        this.actions.add(action);
    }

    /**
     * Shallow copy: the new list holds the same RaceAction objects, so their performed flags are
     * shared with this buffer.
     */
    private RaceActionBuffer copy() {
        RaceActionBuffer res = new RaceActionBuffer();
        res.position = this.position;
        res.actions.addAll(this.actions);
        return res;
    }
}
