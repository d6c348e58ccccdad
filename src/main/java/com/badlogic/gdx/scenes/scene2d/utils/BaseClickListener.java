package com.badlogic.gdx.scenes.scene2d.utils;

/**
 * Click listener base whose subclasses override clicked and the touch methods.
 */
public class BaseClickListener extends ClickListener {
}
