package com.badlogic.gdx.scenes.scene2d;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.builder.ActorFactory;
import cm.common.gdx.builder.AssetImageBindable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.CActor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import java.util.List;

/**
 * Static actor helpers: visibility, alpha, color, size and position of
 * many actors at once, adding and removing them, and the screen-ratio scalers. Sizes and positions
 * are taken as given; only the scalers, setSizeScaled and moveByScaled apply the ScreenHelper ratios.
 */
public final class ActorHelper {

	private static final Vector2 tmp = new Vector2();

	private ActorHelper() {
	}

	/* VISIBILITY, ALPHA, COLOR */

	public static void setVisible(boolean visible, Actor... actors) {
		for (Actor actor : actors)
			actor.setVisible(visible);
	}

	/**
	 * Hides every actor.
	 */
	public static void hide(Actor... actors) {
		setVisible(false, actors);
	}

	/**
	 * Only the alpha channel changes; the tint stays.
	 */
	public static void setAlpha(float alpha, Actor... actors) {
		for (Actor actor : actors)
			actor.getColor().a = alpha;
	}

	public static void setColor(int color, CActor... actors) {
		for (CActor actor : actors)
			actor.setColor(color);
	}

	public static void setColor(Color color, Actor... actors) {
		for (Actor actor : actors)
			actor.setColor(color);
	}

	/* GROUPS */

	public static void addActors(Group group, Actor... actors) {
		for (Actor actor : actors)
			group.addActor(actor);
	}

	/**
	 * Removes every actor from its parent; a null array does nothing.
	 */
	public static void remove(Actor... actors) {
		if (actors == null)
			return;
		for (Actor actor : actors)
			actor.remove();
	}

	public static void clearActions(Actor actor) {
		actor.clearActions();
	}

	public static void clearActions(Actor... actors) {
		for (Actor actor : actors)
			actor.clearActions();
	}

	/* SIZE */

	/**
	 * to takes the size of from.
	 */
	public static void setSizeAs(Actor to, Actor from) {
		to.setSize(from.getWidth(), from.getHeight());
	}

	/**
	 * Every actor takes the size of source.
	 */
	public static void copySizeTo(Actor source, Actor[] actors) {
		for (Actor actor : actors)
			actor.setSize(source.getWidth(), source.getHeight());
	}

	public static void setSize(Actor actor, float width, float height) {
		actor.setSize(width, height);
	}

	/** In design units, like the builder's int sizes: callers pass a button preset's or a layout's size. */
	public static void setSizeScaled(Actor actor, int width, int height) {
		actor.setSize(width * ScreenHelper.maxRatio, height * ScreenHelper.maxRatio);
	}

	public static void setSize(Actor actor, int width, int height) {
		actor.setSize(width, height);
	}

	public static void setSizeScaled(Actor[] actors, int width, int height) {
		for (Actor actor : actors)
			setSizeScaled(actor, width, height);
	}

	public static void setWidth(float width, Actor... actors) {
		for (Actor actor : actors)
			actor.setWidth(width);
	}

	/**
	 * Sets the drawable and sizes the image to its minimum size; null clears the drawable and keeps
	 * the size.
	 */
	public static void setDrawableAndSize(Image image, Drawable drawable) {
		image.setDrawable(drawable);
		if (drawable != null)
			image.setSize(drawable.getMinWidth(), drawable.getMinHeight());
	}

	public static void setImage(RegionDescriptor region, AssetImageBindable... images) {
		for (AssetImageBindable image : images)
			image.setImage(region);
	}

	/* POSITION */

	public static void setPosition(float x, float y, Actor... actors) {
		for (Actor actor : actors)
			actor.setPosition(x, y);
	}

	public static void moveByScaled(int x, int y, Actor... actors) {
		for (Actor actor : actors)
			actor.moveBy(scaleByMaxRatio(x), scaleByMaxRatio(y));
	}

	public static void setPosition(Actor actor, float x, float y) {
		actor.setPosition(x, y);
	}

	public static void setX(int x, List<? extends Actor> actors) {
		for (Actor actor : actors)
			actor.setX(x);
	}

	public static void setX(int x, Array<? extends Actor> actors) {
		for (Actor actor : actors)
			actor.setX(x);
	}

	public static void moveBy(Actor actor, float dx, float dy) {
		actor.moveBy(dx, dy);
	}

	public static void setOrigin(Actor actor, float x, float y) {
		actor.setOrigin(x, y);
	}

	/**
	 * Puts the actor back where the builder aligned it, then dx further right, so repeated calls
	 * do not add up.
	 */
	public static void realignAndMoveX(Actor actor, float dx) {
		ActorFactory.applyAll(actor);
		actor.moveBy(dx, 0);
	}

	/**
	 * Puts the origin at the center, so rotation and scale keep the actor in place.
	 */
	public static void centerOrigin(Actor actor) {
		actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
	}

	/**
	 * The x of the actor's bottom left corner in stage coordinates.
	 */
	public static float getStageX(Actor actor) {
		return actor.localToStageCoordinates(tmp.set(0, 0)).x;
	}

	public static float getStageY(Actor actor) {
		return actor.localToStageCoordinates(tmp.set(0, 0)).y;
	}

	/* TEXT */

	/**
	 * Sets the text, cut and ended with "..." until it fits maxWidth.
	 */
	public static void setTextEllipsized(Label label, String text, int maxWidth) {
		label.setText(text);
		if (label.getPrefWidth() <= maxWidth)
			return;
		for (int n = text.length() - 1; n > 0; n--) {
			label.setText(text.substring(0, n) + "...");
			if (label.getPrefWidth() <= maxWidth)
				return;
		}
	}

	/**
	 * Sets the text and shrinks the font scale until it fits maxWidth.
	 */
	public static void setTextScaledToFit(Label label, CharSequence text, int maxWidth) {
		label.setFontScale(1f);
		label.setText(text);
		float width = label.getPrefWidth();
		if (width > maxWidth && width > 0)
			label.setFontScale(maxWidth / width);
	}

	/* SCREEN RATIO */

	public static float getMaxRatio() {
		return ScreenHelper.maxRatio;
	}

	/**
	 * Scales an x coordinate or a width by widthRatio.
	 */
	public static float scaleByWidthRatio(float x) {
		return x * ScreenHelper.widthRatio;
	}

	public static float scaleByWidthRatio(int x) {
		return scaleByWidthRatio((float) x);
	}

	/**
	 * Scales a y coordinate or a height by heightRatio.
	 */
	public static float scaleByHeightRatio(float y) {
		return y * ScreenHelper.heightRatio;
	}

	public static float scaleByHeightRatio(int y) {
		return scaleByHeightRatio((float) y);
	}

	/**
	 * Scales a size by maxRatio, like the builder's sizes.
	 */
	public static float scaleByMaxRatio(float size) {
		return size * ScreenHelper.maxRatio;
	}

	public static float scaleByMaxRatio(int size) {
		return scaleByMaxRatio((float) size);
	}
}
