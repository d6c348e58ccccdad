/*
 * A list entry: label text plus an optional action run on click.
 */
package com.badlogic.gdx.scenes.scene2d.editor;

public final class ListItem {

    public String text;
    public Runnable action;

    private ListItem(String text) {
        this.text = text;
    }

    private ListItem(String text, Runnable action) {
        this.text = text;
        this.action = action;
    }
}
