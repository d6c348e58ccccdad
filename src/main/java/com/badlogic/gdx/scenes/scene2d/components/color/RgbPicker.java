/*
 * Draws a square for a base colour: white at the top-left, the base colour at the top-right, and
 * black along the bottom. setColor stores the base colour and defers the redraw. setSquareSize
 * places the knob from a given colour.
 */
package com.badlogic.gdx.scenes.scene2d.components.color;

import static cm.common.util.MathUtils.clampInt;
import static cm.common.util.MathUtils.clampIntRange;
import static cm.common.util.MathUtils.getByte1;
import static cm.common.util.MathUtils.getByte2;
import static cm.common.util.MathUtils.getByte3;

import cm.common.gdx.ColorHelper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

public class RgbPicker extends AbstractColorPicker implements ColorTarget{

	private static final float COLOR_TO_FLOAT=0.003921569f;

	protected final Color color=new Color();

	@Override
	public final void setColor(int s) {
		// Bytes are read in RGBA order, matching the ints Pixmap returns; COLOR_TO_FLOAT is 1/255,
		// so 255 becomes 1.0.
		color.r=(s>>>24)*COLOR_TO_FLOAT;
		color.g=(0xFF&(s>>16))*COLOR_TO_FLOAT;
		color.b=(0xFF&(s>>8))*COLOR_TO_FLOAT;
		color.a=(0xFF&s)*COLOR_TO_FLOAT;
		invalidatePixmap();
		// The redraw is only deferred, so the reported pixel still comes from the previous
		// drawing; no report is made before a pixmap exists.
		if(listener!=null&&pixmap!=null)listener.onColorReleased(getPickedColor());
	}

	private void setRgbColor(Color c) {
		color.set(c);
		invalidatePixmap();
		if(listener!=null)listener.onColorReleased(getPickedColor());
	}

	@Override
	public final void setSquareSize(int s) {
		super.setSquareSize(s);
		int r,g,b,f;
		r=getByte3(s);
		g=getByte2(s);
		b=getByte1(s);
		f=clampInt(r, g, b);
		// w is 0 when f is 0, which avoids dividing by zero.
		float w=f==0?0:(float)(f-clampIntRange(r, g, b))/f;
		f=clampInt(getByte3(s), getByte2(s), getByte1(s));
		float h=COLOR_TO_FLOAT*f;
		// The y argument simplifies to h times height, so f of 255 puts the knob at the top.
		moveKnob(w*getWidth(), getHeight()-(1-h)*getHeight());
	}

	@Override
	protected final void drawPixmap(Pixmap pixmap, int w, int h) {
		final float r=color.r, g=color.g, b=color.b;
		final float stepX=1f/w, stepY=1f/h;
		final float sr=(1-r)*stepX, sg=(1-g)*stepX, sb=(1-b)*stepX;
		for(int x=0; x<=w; ++x) {
			// At x 0 each channel is 1 (white); at x w it equals the base channel.
			final float fw=(w-x);
			float hr=fw*sr+r, hg=fw*sg+g, hb=fw*sb+b;//horisontal color
			for(int y=0; y<=h; ++y) {
				float f=stepY*y;
				// Each channel scales by 1 minus y/h, reaching black at the last row.
				float c=hr-hr*f;
				float d=hg-hg*f;
				float e=hb-hb*f;
				pixmap.drawPixel(x, y, ColorHelper.packArgbFloats(c, d, e, 1));
			}
		}
	}
}
