/*
 * Receiver of colour updates; HuePicker drives it, RgbPicker implements it.
 */
package com.badlogic.gdx.scenes.scene2d.components.color;

public interface ColorTarget{
	public void setSquareSize(int s);
	public void setColor(int c);
}
