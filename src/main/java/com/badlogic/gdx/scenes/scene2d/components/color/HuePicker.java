/*
 * Paints a hue gradient strip and pushes the pixel under its knob to a ColorTarget whenever the
 * knob moves, including the reset during each redraw. setSquareSize places the knob from a
 * colour's hue and forwards the colour to the target. The target comes from setTarget or from
 * link, whose cast rejects objects that are not ColorTarget.
 */
package com.badlogic.gdx.scenes.scene2d.components.color;

import cm.common.gdx.ColorHelper;
import cm.common.util.callback.Acceptor;

import com.badlogic.gdx.graphics.Pixmap;

public class HuePicker extends AbstractColorPicker implements Acceptor{
	/** Receives the hue under the knob. */
	private ColorTarget target;
	private boolean vertical;

	@Override
	public void link(Object target) {
		this.target=(ColorTarget)target;
	}

	@Override
	protected final void drawPixmap(Pixmap p, int w, int h) {
		if(vertical) {
			// Hue runs from 0 at row 0 to 1 at row h.
			for(int i=0; i<=h; ++i) {
				float c=(float)i/h;
				// Shifting left by 8 and setting the low byte to 255 gives Pixmap's RGBA8888 int
				// with full alpha.
				p.setColor(ColorHelper.hueToArgb(c)<<8|255);
				p.drawLine(0, i, w, i);
			}
		} else {
			for(int i=0; i<=w; ++i) {
				float c=(float)i/w;
				p.setColor(ColorHelper.hueToArgb(c)<<8|255);
				p.drawLine(i, 0, i, h);
			}	
		}
		super.drawPixmap(p, w, h);
	}
	
	private void setVertical(boolean vertical) {
		if(this.vertical!=vertical) {
			this.vertical=vertical;
			invalidatePixmap();
		}
	}

	@Override
	public final void moveKnob(float x, float y) {
		// Only the free axis follows the pointer; the other stays centred.
		if(vertical)
			super.moveKnob(getWidth()*0.5f, y);
		else
			super.moveKnob(x, getHeight()*0.5f);
		if(target!=null)
			target.setColor(getPickedColor());
	}

	@Override
	public final void setSquareSize(int argb) {
		super.setSquareSize(argb);
		if(target!=null)
			target.setSquareSize(argb);
		// Example: height 100 and hue 0.25 give knob y 75, which maps to pixmap row 25, the row
		// drawn with hue 0.25.
		if(vertical)
			moveKnob(0, getHeight()-ColorHelper.argbToHue(argb)*getHeight());
		else 
			moveKnob(ColorHelper.argbToHue(argb)*getWidth(), 0);
	}


	private ColorTarget getTarget() {
		return target;
	}




	public final void setTarget(ColorTarget target) {
		this.target = target;
	}
}
