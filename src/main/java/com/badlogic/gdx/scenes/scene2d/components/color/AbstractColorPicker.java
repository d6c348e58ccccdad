/*
 * Adds touch handling to a pixmap picker: a knob actor follows the pointer, and the pixel under
 * the knob's centre is reported to a ColorListener. touchListener moves the knob on down, drag and
 * up, then calls onColorChanged for down and drag and onColorReleased for up. moveKnob clamps the
 * point to the actor and pins one axis according to mode. Each pixmap redraw resets the knob and
 * replays the stored value through setSquareSize, which subclasses override to position the knob
 * from a colour.
 */
package com.badlogic.gdx.scenes.scene2d.components.color;

import static cm.common.util.MathUtils.clampFloatRange;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.BaseClickListener;

public abstract class AbstractColorPicker extends PixmapPicker {

	public interface ColorListener {
		public void onColorReleased(int argb);
		public void onColorChanged(int argb);

		/**
		 * No-op listener; only onColorReleased can be overridden, since onColorChanged is final.
		 */
		public static class EmptyColorListener implements ColorListener {
			@Override
			public void onColorReleased(int argb) {}
			@Override
			public final void onColorChanged(int argb) {}
		}
	}

	/**
	 * Horisontal pins the knob to the vertical middle, Vertical to the horizontal middle; Free
	 * leaves both axes.
	 */
	public enum PickerModeMode {Free, Horisontal, Vertical}

	protected ColorListener listener;
	public final Image image2=new Image();

	private final Actor defaultKnob=new Actor();
	private Actor knob=defaultKnob;
	PickerModeMode mode=PickerModeMode.Free;

	public AbstractColorPicker() {
		addActor(image2);
		addActor(image);
		addListener(touchListener);
	}

	/**
	 * Example: width 100, height 40, Horisontal mode, touch at (130, 5) gives x 100 and y 20, and
	 * the knob's bottom-left is set so its centre lands there.
	 */
	public void moveKnob(float x, float y) {
		x=clampFloatRange(x, 0, getWidth());
		y=clampFloatRange(y, 0, getHeight());

		switch (mode) {
		case Horisontal:
			y=getHeight()/2;
			break;
		case Vertical:
			x=getWidth()/2;
			break;
		default:break;
		}

		knob.setX(x-knob.getWidth()*0.5f);
		knob.setY(y-knob.getHeight()*0.5f);
	}

	@Override
	protected void drawPixmap(Pixmap p, int w, int h) {
		// The knob is reset first so setSquareSize can place it from the stored value against the
		// freshly drawn content.
		moveKnob(0, 0);
		setSquareSize(value);
	}

	/**
	 * Last value passed to setSquareSize, replayed on every redraw; 0 until set.
	 */
	private int value;

	private int getKnobCenterX() {
		return (int)(knob.getX()+knob.getWidth()*0.5f);
	}

	private int getKnobCenterY() {
		return (int)(getHeight()-(knob.getY()+knob.getHeight()*0.5f));
	}

	/** Pixel of the pixmap under the knob centre, or -1 without a pixmap. */
	public final int getPickedColor() {
		// Actor y grows upward while pixmap rows grow downward, so the row is height minus the
		// knob centre: height 40 and centre 30 give row 10.
		return pixmap==null?-1:
			pixmap.getPixel(
				(int)(knob.getX()+knob.getWidth()*0.5f), 
				(int)(getHeight()-(knob.getY()+knob.getHeight()*0.5f))
			);
	}

	public void setSquareSize(int c) {
		value=c;
	}

	/**
	 * Each handler moves the knob before notifying, so getPickedColor reads the new position;
	 * returning true from touchDown lets the listener receive the drag and up events.
	 */
	public final BaseClickListener touchListener=new BaseClickListener() {
		@Override
		public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			moveKnob(x, y);
			super.touchDown(event, x, y, pointer, button);
			if(listener!=null)listener.onColorChanged(getPickedColor());
			return true;
		};

		@Override
		public final void touchDragged(InputEvent event, float x, float y, int pointer) {
			moveKnob(x, y);
			super.touchDragged(event, x, y, pointer);
			if(listener!=null)listener.onColorChanged(getPickedColor());
		};

		@Override
		public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			moveKnob(x, y);
			super.touchUp(event, x, y, pointer, button);
			if(listener!=null)listener.onColorReleased(getPickedColor());
		};
	};


	public final void setListener(ColorListener listener) {
		this.listener = listener;
	}

	/**
	 * Null restores the built-in empty knob; the previous knob is removed before the new one is
	 * added and placed at the corner.
	 */
	public final void setKnob(Actor knob) {
		if(knob==null)knob=defaultKnob;
		ActorHelper.remove(new Actor[]{this.knob});
		this.knob=knob;
		ActorHelper.addActors(this, new Actor[]{this.knob});
		moveKnob(0, 0);
	}

	private void placeKnob(float x, float y) {
		knob.setX(x-knob.getWidth()*0.5f);
		knob.setY(y-knob.getHeight()*0.5f);
	}

	private void setMode(PickerModeMode mode) {
		this.mode=mode;
	}
}
