/*
 * Positions and sizes scene2d actors: it lays them out in centred rows, columns and wrapped rows,
 * aligns one actor against another actor or a screen-sized box, and splits a list into row-filled
 * Groups. Most layout methods follow the same steps: a sum helper measures the total extent
 * including gaps, a negative available extent means the actors' own extent is used, half the
 * leftover space becomes the start offset, and then a place helper sets the main axis while a set
 * helper centres the cross axis. Alignment passes absolute scaled sizes from alignRelative or
 * alignSelf to one switch in applyAlign. The shared group and imageBinder fields, and the image
 * callback, read the viewport or the StyleFactory service from GameApp, so those must be ready
 * when they are first used.
 */
package com.badlogic.gdx.scenes.scene2d;

import cm.common.gdx.api.assets.RegionDescriptor;
import cm.common.gdx.api.screen.ScreenHelper;
import cm.common.gdx.api.style.StyleFactory;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.util.MathUtils;
import cm.common.util.array.ArrayUtils;
import cm.common.util.callback.Acceptor2;
import cm.common.util.callback.PairAcceptor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public final class CreateHelper {


	/**
	 * Shared full-viewport Group; the static block sizes it once, from the viewport values read
	 * when this class is first initialized.
	 */
	public static final Group group = new Group();
	/**
	 * Lets callers pass setImage anywhere a PairAcceptor of image and descriptor is expected.
	 */
	public static final PairAcceptor<Image,RegionDescriptor> imageBinder = CreateHelper::setImage;

	/**
	 * Looks up the StyleFactory service on every call, resolves the descriptor to a Drawable and
	 * passes both to ActorHelper.setDrawableAndSize.
	 */
	public static void setImage(Image image, RegionDescriptor regionDescriptor) {
		ActorHelper.setDrawableAndSize(image, GameApp.getService(cm.common.gdx.api.style.StyleFactory.class).getDrawable(
				regionDescriptor));
	}

	static {
		// Runs once at class initialization, so it needs ScreenHelper's viewport fields to be set
		// before anything touches CreateHelper.
		ActorHelper.setSize(group, ScreenHelper.viewportWidth, ScreenHelper.viewportHeight);
	}


	/**
	 * Thin lookup of a texture region by path through the StyleFactory service.
	 */
	private static TextureRegion findRegion(String path) {
		return GameApp.getService(StyleFactory.class).getTextureRegion(path);
	}

	/**
	 * Thin lookup of a texture atlas by path through the StyleFactory service.
	 */
	private static TextureAtlas findAtlas(String path) {
		return GameApp.getService(StyleFactory.class).getAtlas(path);
	}


	/* SIMPLE ALIGN LAYOUT */
	public static float layoutRowCentered(float x, float y, float space, float availableWidth, Actor... actors) {
		// Example: widths 30, 40 and 50 with space 10 give 140. An empty array gives -space.
		float totalWidth = sumWidthGap(space, actors);
		
		// With a negative availableWidth the row fills exactly its own width, so the leftover is
		// zero and the row starts at x.
		float parentW = availableWidth < 0 ? totalWidth : availableWidth;
		// Example: availableWidth 200 and totalWidth 140 start the row at x+30.
		placeRowX((parentW - totalWidth) * 0.5f + x, space, actors);
		
		// y is the row's centre line: each actor's bottom becomes y minus half its height.
		setY(y, actors);
		
		// Returns the row's own width with gaps, not the available width.
		return totalWidth;
	}
	
	
	/**
	 * Integer variant: the total comes from sumWidthWithGap, which truncates at every step, but
	 * the start stays a float.
	 */
	private static int layoutRowCenteredInt(final int x, int y, int space, int availableWidth, Actor... actors) {
		
		int totalWidth = sumWidthWithGap(space, actors);
		
		int parentW = availableWidth < 0 ? totalWidth : availableWidth;
		
		
		// Halving in float keeps half pixels. Example: parentW 101 and totalWidth 100 start the
		// row at x+0.5.
		float startX = x + (parentW - totalWidth) * 0.5f;
		placeRowX(startX, space, actors);
		
		setY(y, actors);
		
		return totalWidth;

	}

	/**
	 * Splits actors into consecutive chunks of maxItemsPerLine and lays each out as a centred row,
	 * each one spaceY below the last, returning the widest row. maxItemsPerLine must be positive;
	 * with zero, length never drops and the loop does not end.
	 */
	private static float layoutWrappedRows(float x, float y, float space, float spaceY, float parentWidth, int maxItemsPerLine,  Actor... actors){

		float totalWidth = 0;
		float startX = x;
		float startY = y;
		
		int length = actors.length;

		int it = 1;
		int from = 0;
		// The loop runs while the remaining count is not negative. Example: 6 actors and 3 per
		// line give passes with remaining counts 6, 3 and 0.
		while (length >= 0) {
			// The row counter starts at 1, so the first row is already one spaceY below y.
			float spentWidth = layoutRowCentered(startX, startY - it * spaceY, space, parentWidth, ArrayUtils.copyOfRange(actors, from, length >= maxItemsPerLine ? maxItemsPerLine : length));
			
			// Keeps the widest row seen so far, starting from 0.
			totalWidth = Math.max(spentWidth, totalWidth);
			
			from += maxItemsPerLine;
			
			it++;
			length -= maxItemsPerLine;
		}
		
		return totalWidth;
	}
	
	/**
	 * Centres the row within 0 to parentW, with no x offset, and uses y as each actor's vertical
	 * centre line.
	 */
	public static float layoutRowArray(final int y, float space, float availableWidth, Array<Actor> actors) {

		float totalWidth = sumWidthArray(space, actors);

		float parentW = availableWidth < 0 ? totalWidth : availableWidth;

		// Example: availableWidth 300 and a row 200 wide start the first actor at x 50.
		float startX = (parentW - totalWidth) * 0.5f;
		float offsetX = startX;

		for (Actor foreachCmp : actors) {
			foreachCmp.x = offsetX;
			offsetX += foreachCmp.width + space;
		}

		for (Actor foreachCmp : actors) {
			foreachCmp.y = y - foreachCmp.height * 0.5f;
		}

		return totalWidth;
	}

	/**
	 * List variant with an x offset; int gaps and totals, so the width is truncated by
	 * sumWidthListGap.
	 */
	private static int layoutRowList(final int x, int y, int space, int availableWidth, List<Actor> actors) {
		
		int totalWidth = sumWidthListGap(space, actors);
		
		int parentW = availableWidth < 0 ? totalWidth : availableWidth;

		float startX = (parentW - totalWidth) * 0.5f;
		float offsetX = x + startX;
		
		for (Actor foreachCmp : actors) {
			foreachCmp.x = offsetX;
			offsetX += foreachCmp.width + space;
		}
		
		for (Actor actor : actors) {
			actor.y = y - actor.height * 0.5f;
		}
		
		
		
		return totalWidth;
	}
	
	/**
	 * Stacks the list upward from its lowest actor, centred inside availableHeight above y, then
	 * centres every actor horizontally on x.
	 */
	private static <T extends Actor>float layoutColumnList(final int x, int y, float space, float availableHeight, List<T> actors) {
		
		float totalHeight = sumHeightList(space, actors);
		
		float parentH = availableHeight < 0 ? totalHeight : availableHeight;

		float startY = (parentH - totalHeight) * 0.5f;
		float offsetY = y + startY;
		
		for (T foreachCmp : actors) {
			foreachCmp.y = offsetY;
			offsetY += foreachCmp.height + space;
		}
		
		for (Actor actor : actors) {
			actor.x = x - actor.width * 0.5f;
		}



		return totalHeight;
	}


	/**
	 * Array variant of layoutColumnList with int gap and total; heights are truncated per step by
	 * sumHeightArrayGap.
	 */
	private static <T extends Actor>int layoutColumnArray(final int x, int y, int space, int availableHeight, Array<T> actors) {
		
		int totalHeight = sumHeightArrayGap(space, actors);
		
		int parentH = availableHeight < 0 ? totalHeight : availableHeight;
		
		float startY = (parentH - totalHeight) * 0.5f;
		float offsetY = y + startY;
		
		for (T foreachCmp : actors) {
			foreachCmp.y = offsetY;
			offsetY += foreachCmp.height + space;
		}
		
		for (T actor : actors) {
			actor.x = x - actor.width * 0.5f;
		}



		return totalHeight;
	}
	
	
	/**
	 * The first actor gets the lowest y and each next one sits height plus space higher; every
	 * actor is centred horizontally on startX.
	 */
	public static float layoutColumnCentered(float startX, float startY, float space, float availableHeight, Actor... actors) {
		float totalHeight = sumHeightGap(space, actors);
		
		float parentH = availableHeight < 0 ? totalHeight : availableHeight;

		placeColumnY((parentH - totalHeight) * 0.5f + startY, space, actors);
		
		setCenterX(startX, actors);
		


		return totalHeight;
	}
	
	/**
	 * x is set through ActorHelper.setX before the vertical stacking, which only writes y.
	 */
	private static float layoutColumnListAligned(final int x, int y, float space, float availableHeight, List<Actor> actors) {

		float totalHeight = sumHeightList(space, actors);
		
		float parentH = availableHeight < 0 ? totalHeight : availableHeight;
		
		ActorHelper.setX(x, actors);
		
		placeColumnYList(y + ((parentH - totalHeight) * 0.5f), space, actors);
		
		
		return totalHeight;
	}
	
	/**
	 * Stacks with no gap; the array's total height is centred in availableHeight above y.
	 */
	public static float layoutColumnArrayAligned(int x, float y, float availableHeight, Array<? extends Actor> actors) {
		
		float total = sumHeightArray(0, actors);

		float parentH = availableHeight < 0 ? total : availableHeight;

		ActorHelper.setX(x, actors);

		placeColumnYArray(((parentH - total) * 0.5f) + y, 0, actors);


		return total;
	}
	
	/**
	 * ActorHelper.setPosition sets x first; placeColumnY then writes every y, so the 0 passed here
	 * never survives. parentX is used as the column's base y.
	 */
	public static float layoutColumnRight(final float x, float parentX, float space, float availableHeight, Actor... actors) {
		
		float totalHeight = sumHeightGap(space, actors);
		
		float parentH = availableHeight < 0 ? totalHeight : availableHeight;
		
		

		ActorHelper.setPosition(x, 0, actors);
		
		placeColumnY((parentH - totalHeight) * 0.5f + parentX, space, actors);


		return totalHeight;
	}

	/**
	 * Stacks actors vertically like layoutColumnRight but puts each actor's right edge at x.
	 */
	private static float layoutRowRight(final float x, float parentX, float space, float availableHeight, Actor... actors) {

		float totalHeight = sumHeightGap(space, actors);

		float parentH = availableHeight < 0 ? totalHeight : availableHeight;



		placeColumnY((parentH - totalHeight) * 0.5f + parentX, space, actors);
		
		for (Actor actor : actors) {
			actor.x = x - actor.width;
		}


		return totalHeight;
	}

	
	
	/**
	 * After ActorHelper.setPosition, placeRowX overwrites every x, starting at x with padding
	 * between actors; the returned width includes the paddings.
	 */
	private static float layoutRowPadded(final int x, final int y, final int padding, Actor... children) {

		float childrenWidth = sumWidthGap(padding, children);
		ActorHelper.setPosition(x, y, children);
		placeRowX(x, padding, children);
		
		return childrenWidth;
	}

	/**
	 * Puts a row whose right edge ends at the fixed x 500. Example: two actors 100 wide with
	 * padding 20 measure 220, so they start at 280 and 400.
	 */
	public static float layoutRowDefault(Actor... actors) {
		final int w = 500;
		final int padding = 20;

		float childrenWidth = sumWidthGap(padding, actors);

		ActorHelper.setPosition(w ,padding , actors);
		placeRowX(w - childrenWidth, padding, actors);
		

		return childrenWidth;
	}

	/**
	 * Moves the second argument so that its centre matches the first's. The first's midpoint is
	 * truncated to int before the half size is subtracted. Example: x 0 and width 15 give 7, so a
	 * width of 4 lands at 5.
	 */
	private static void centerOn(Actor centered, Actor center) {
		center.y = (int) (centered.y + centered.height * 0.5f) - (center.height * 0.5f);
		center.x = (int) (centered.x + centered.width * 0.5f) - (center.width * 0.5f);
	}
	
	/**
	 * Centres every actor on the truncated midpoint of centered, on both axes.
	 */
	private static void centerGroupBoth(Actor centered, Actor... left) {
		
		final int x = (int) (centered.x + centered.width * 0.5f);
		final int y = (int) (centered.y + centered.height * 0.5f);
		
		setY(y, left);
		setCenterX(x, left);
		
	}
	
	private static void centerGroupVertical(Actor centered, Actor... left) {
		
		
		final int y = (int) (centered.y + centered.height * 0.5f);
		
		setY(y, left);
		
	}

	/**
	 * Centres the actors vertically on centered's truncated midpoint, then adds x to each y
	 * through shiftY.
	 */
	private static void centerGroupVerticalAt(Actor centered, int x, Actor... left) {


		final int y = (int) (centered.y + centered.height * 0.5f);

		setY(y, left);
		shiftY(x, left);

	}
	
	
	
	private static void setRowY(int y, Actor left) {
		left.y = y - left.height * 0.5f;
	}
	
	/**
	 * y is the centre line: each bottom becomes y minus half that actor's height.
	 */
	private static void setY(float y, Actor... left) {
		for (Actor actor : left) {
			actor.y = y - actor.height * 0.5f;
		}
	}

	private static void setYArray(int y, Array<Actor> left) {
		for (Actor actor : left) {
			actor.y = y - actor.height * 0.5f;
		}
	}
	
	private static void setYList(int y, List<Actor> left) {
		for (Actor actor : left) {
			actor.y = y - actor.height * 0.5f;
		}
	}
	
	/**
	 * Single-actor form: x is the actor's horizontal centre.
	 */
	private static void setX(int x, Actor left) {
		left.x = x - left.width * 0.5f;
	}
	
	private static void setCenterX(float x, Actor... left) {
		for (Actor actor : left) {
			actor.x = x - actor.width * 0.5f;
		}
	}
	

	
	private static <T extends Actor>void setCenterXArray(int x, Array<T> left) {
		for (Actor actor : left) {
			actor.x = x - actor.width * 0.5f;
		}
	}
	
	/**
	 * x is the right edge: each actor's left edge becomes x minus its width.
	 */
	private static void setRightX(float x, Actor... left) {
		for (Actor actor : left) {
			actor.x = x - actor.width;
		}
	}
	
	private static <T extends Actor>void setCenterXList(int x, List<T> left) {
		for (Actor actor : left) {
			actor.x = x - actor.width * 0.5f;
		}
	}

	/**
	 * Adds space after every actor and takes one off at the end, so n actors get n-1 gaps.
	 */
	public static float sumWidthGap(float space, Actor... actors) {
		float totalWidth = 0;

		for (Actor foreachCmp : actors) {
			totalWidth += (foreachCmp.width + space);
		}
		totalWidth = totalWidth - space;
		return totalWidth;

	}

	/**
	 * Width of a pair with one gap between them; scale is ignored.
	 */
	public static float sumTwoWidths(float space, Actor left, Actor right) {
		return left.width + right.width + space;
	}
	
	/**
	 * Adds scaleX times width into an int, so each term is truncated as it is added.
	 */
	private static int totalScaledWidth(Actor... actors) {

		int total = 0;
		for (Actor foreachCmp : actors) {
			total += (foreachCmp.getScaleX() * foreachCmp.width);
		}
		return total;
	}
	
	private static int totalScaledWidthCopy(Actor... actors) {

		int total = 0;
		for (Actor foreachCmp : actors) {
			total += (foreachCmp.getScaleX() * foreachCmp.width);
		}
		return total;
	}

	/**
	 * Compound assignment into an int truncates at every step. Example: widths 10.5 and 10.5 with
	 * gap 0 give 10, then 20.
	 */
	public static int sumWidthWithGap(int gap, Actor... actors) {
		int totalWidth = 0;
		final int _len = actors.length;

		for (int i = 0; i < _len; i++) {
			Actor actor = actors[i];
			totalWidth += actor.width + gap;
		}

		totalWidth -= gap;
		return totalWidth;
	}
	public static float sumWidthArray(float gap, Array<Actor> actors) {
		float totalWidth = 0;
		

		for (Actor actor : actors) {
			totalWidth += actor.width + gap;
		}

		totalWidth -= gap;
		return totalWidth;
	}
	
	private static int sumWidthListGap(int gap, List<? extends Actor> actors) {
		int totalWidth = 0;

		for (Actor actor : actors) {
			totalWidth += actor.width + gap;
		}

		totalWidth -= gap;
		return totalWidth;
	}
	
	
	
	/**
	 * Starts from 0, so an empty array gives 0 and negative widths never win; each step truncates
	 * to int.
	 */
	public static int maxWidthInt(Actor... actors) {

		int result = 0;
		final int _len = actors.length;

		for (int i = 0; i < _len; i++) {
			Actor foreachCmp = actors[i];
			result = (int) Math.max(result, foreachCmp.width);
		}

		return result;
	}
	
	private static int maxWidthIntCopy(Actor... actors) {
		
		int result = 0;
		final int _len = actors.length;
		
		for (int i = 0; i < _len; i++) {
			Actor foreachCmp = actors[i];
			result = (int) Math.max(result, foreachCmp.width);
		}
		
		return result;
	}
	
	/**
	 * Float maximum width of an Array; an empty Array gives 0.
	 */
	public static float maxWidthArray(Array<Actor> actors) {
		
		float result = 0;
		
		
		for (Actor foreachCmp : actors) {
			result = Math.max(result, foreachCmp.width);
		}
		
		return result;
	}

	/**
	 * Largest unscaled height, or 0 for no actors; buildGroupsInColumns uses it as the uniform row
	 * height.
	 */
	public static float maxHeight(Actor... actors) {

		float result = 0;

		for (Actor foreachCmp : actors) {
			result = Math.max(result, foreachCmp.height);
		}

		return result;
	}

	public static float maxHeightOfPair(Actor left, Actor right) {

		float result = left.height;
		result = Math.max(result, right.height);

		return result;
	}

	private static float maxHeightOfTriple(Actor x0, Actor x1, Actor x2) {

		float result = x0.height;
		result = Math.max(result, x1.height);
		result = Math.max(result, x2.height);


		return result;
	}

	/**
	 * Returns the largest height among visible actors, not a sum; hidden actors are skipped.
	 */
	private static int sumVisibleMaxHeight(Actor... actors) {
		int max = 0;

		for (Actor foreachCmp : actors) {
			if (foreachCmp.isVisible())
				max = (int) Math.max(max, foreachCmp.height);
		}
		return max;
	}

	/**
	 * Returns the largest scaleY times height, truncated to int once at the end.
	 */
	private static int sumScaledHeight(Actor... actors) {
		float result = 0;

		for (Actor foreachCmp : actors) {
			result = Math.max(result, foreachCmp.getScaleY() * foreachCmp.height);
		}

		return (int) result;
	}

	/**
	 * Largest height over the indices begin to begin+length-1; a range past the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int sumHeightRange(int begin, int length, Actor... actors) {

		int result = 0;

		int from = begin;
		int to = begin + length;


		for (int i = from; i < to; i++) {
			result = (int) Math.max(result, actors[i].height);
		}

		return result;
	}

	/**
	 * Width sum with no gaps.
	 */
	public static float totalWidth(Actor... actors) {
		return sumWidthGap(0, actors);
	}

	/**
	 * Height sum with no gaps.
	 */
	public static float totalHeight(Actor... actors) {
		return sumHeightGap(0, actors);
	}

	/**
	 * Same gap counting as sumWidthGap: n actors get n-1 spaces, and an empty array gives -space.
	 */
	public static float sumHeightGap(float space, Actor... actors) {
		float result = 0;
		for (Actor actor : actors) {
			result += actor.height + space;
		}
		return result - space;
	}
	
	/**
	 * Sums the heights of visible actors only, truncating into an int at each step.
	 */
	private static int sumVisibleHeight(Actor... actors) {
		int result = 0;
		for (Actor foreachCmp : actors) {
			if (foreachCmp.isVisible())
				result += (0 + foreachCmp.height);
		}
		return result;
	}
	
	private static int sumVisibleHeightPlain(Actor... actors) {
		int result = 0;
		for (Actor foreachCmp : actors) {
			if (foreachCmp.isVisible())
				result += (0 + foreachCmp.height);
		}
		return result;
	}

	
	private static int sumVisibleWidth(Actor... actors) {
		int result = 0;
		for (Actor foreachCmp : actors) {
			if (foreachCmp.isVisible())
				result += (0 + foreachCmp.width);
		}
		return result;
	}

	/**
	 * The first pass counts visible actors so that the second can fill an array of exactly that
	 * size, keeping the input order.
	 */
	public static Actor[] visibleOnly(Actor...actors){

		int total =0;
		for (Actor actor : actors) {
			if(actor.isVisible()) {
				total++;
			}
		}

		Actor[] result = new Actor[total];
		int it = 0;
		for (Actor actor : actors) {
			if(actor.isVisible()) {
				result[it++] = actor;
			}
		}

		return result;
	}

	
	private static int sumVisibleWidthPlain(Actor... actors) {
		int result = 0;
		for (Actor foreachCmp : actors) {
			if (foreachCmp.isVisible())
				result += (0 + foreachCmp.width);
		}
		return result;
	}

	/**
	 * List form of sumHeightGap; an empty list gives -space.
	 */
	private static <T extends Actor>float sumHeightList(float space, List<T> actors) {
		float result = 0;
		for (T actor : actors) {
			result += actor.height + space;
		}
		return result - space;
	}
	
	private static <T extends Actor>int sumHeightArrayGap(int space, Array<T> actors) {
		int result = 0;
		for (Actor actor : actors) {
			result += actor.height + space;
		}
		return result - space;
	}
	public static <T extends Actor>float sumHeightArray(float space, Array<T> actors) {
		float result = 0;
		for (Actor actor : actors) {
			result += actor.height + space;
		}
		return result - space;
	}
	
	
	/**
	 * Sets only x: each actor starts where the previous one's width plus space ended.
	 */
	private static void placeRowX(final float startX, float space, Actor... children) {

		float offsetX = startX;

		for (Actor foreachCmp : children) {
			foreachCmp.x = offsetX;
			offsetX += foreachCmp.width + space;
		}

	}
	
	
	private static void placeRowXArray(final float startX, float space, Array<Actor> children) {
		
		float offsetX = startX;
		
		for (Actor actor : children) {
			actor.x = offsetX;
			offsetX += actor.width + space;
		}

		
	}
	
	private static void placeRowXList(final float startX, float space, List<Actor> children) {
		
		float offsetX = startX;
		
		for (Actor actor : children) {
			actor.x = offsetX;
			offsetX += actor.width + space;
		}
		
		
	}



	/**
	 * Adds shiftX to every x, then adds spent to every y.
	 */
	private static void shiftXAndRealign(float shiftX, float spent, Actor... actors) {
		final int _len = actors.length;

		for (int i = 0; i < _len; i++) {
			actors[i].x += shiftX;
		}

		shiftY(spent, actors);
	}

	private static void shiftX(float shiftX, Actor... actors) {
		final int _len = actors.length;

		for (int i = 0; i < _len; i++) {
			actors[i].x += shiftX;
		}
	}

	public static void shiftY(float shiftY, Actor... actors) {
		final int _len = actors.length;

		for (int i = 0; i < _len; i++) {
			actors[i].y += shiftY;
		}
	}

	/**
	 * Sets only y: the first child sits at startY and each later one sits height plus space
	 * higher.
	 */
	private static void placeColumnY(float startY, float space, Actor... children) {

		float offsetY = startY;
		for (Actor foreachCmp : children) {
			foreachCmp.y = offsetY;
			offsetY += foreachCmp.height + space;
		}

	}
	
	private static <T extends Actor>void placeColumnYArray(float startY, float space, Array<T> children) {
		
		float offsetY = startY;
		
		for (T actor : children) {
			actor.y = offsetY;
			offsetY += actor.height + space;
		}
		
	}

	private static <T extends Actor>void placeColumnYList(float startY, float space, List<T> children) {

		float offsetY = startY;

		for (T actor : children) {
			actor.y = offsetY;
			offsetY += actor.height + space;
		}

	}

	/**
	 * Copies unscaled width and height from one actor to another through ActorHelper.setSize.
	 */
	public static void sizeToMatch(Actor to, Actor from) {
		ActorHelper.setSize(to, from.width, from.height);
	}
	
	/**
	 * Widget-typed form of sizeToMatch.
	 */
	public static <T extends Widget>void sizeTo(T to, Actor from) {
		ActorHelper.setSize(to, from.width, from.height);
	}

	/**
	 * Aligns src against align first, so that the x and y offset is applied to the aligned
	 * position.
	 */
	public static Actor alignTo(float x, float y, Actor src, Actor align, Align mode) {
		
		alignRelative(src, align, mode);
		
		ActorHelper.moveBy(src, x, y);
		return src;
	}
	/**
	 * Same as alignTo with the offset after the mode.
	 */
	public static Actor alignToOffset(Actor src, Actor align, Align mode, float x, float y) {
		alignRelative(src, align, mode);
		
		ActorHelper.moveBy(src, x, y);
		return src;
	}
	
	/**
	 * Aligns src inside a box at the origin with the given width and height, so alignSelf with
	 * CENTER centres it on the screen size it is given.
	 */
	public static Actor alignSelf(Actor src, float screenWidth, float screenHeight, Align mode) {
		
		float _h = src.height;
		float _w = src.width * src.scaleX;
		// The unscaled height read first is overwritten here; the absolute values below keep a
		// negative scale from giving a negative size.
		_h = src.height * src.scaleY;
		
		
		if (_w < 0)
			_w = -_w;
		
		if (_h < 0)
			_h = -_h;
		
		float x = 0;
		float y = 0;
		
		applyAlign(mode, src, _h, _w, x, y, screenWidth, screenHeight);
		return src;
	}
	
	/**
	 * The anchor is align's position, with its absolute scaled size; src is measured the same way.
	 */
	public static Actor alignRelative(Actor src, Actor align, Align mode) {
		
		float _h = src.height;
		float _w = src.width * src.scaleX;
		_h = src.height * src.scaleY;
		
		
		if (_w < 0)
			_w = -_w;
		
		if (_h < 0)
			_h = -_h;
		
		
		float _h2 = align.height;
		float _w2 = align.width * align.scaleX;
		_h2 = align.height * align.scaleY;
		
		
		if (_w2 < 0)
			_w2 = -_w2;
		
		if (_h2 < 0)
			_h2 = -_h2;
		
		applyAlign(mode, src, _h, _w, align.x, align.y, _w2, _h2);
		
		return src;
	}

	/**
	 * Note the order _h then _w for src, but _w2 then _h2 for the anchor. A null mode makes the
	 * switch throw NullPointerException.
	 */
	private static void applyAlign(Align mode, Actor src, float _h, float _w, float alignX, float alignY, float _w2, float _h2) {
		switch (mode) {
		// NULL returns before the negative-scale adjustment at the end, so src stays where it was.
		case NULL:
			return;
			
		// Example: alignX 100, _w2 200 and _w 50 give x = 100 + 100 - 25 = 175.
		case CENTER: {
			src.y = alignY + _h2 * 0.5f - _h * 0.5f;
			src.x = alignX + _w2 * 0.5f - _w * 0.5f;
			break;
		}
		case CENTER_BOTTOM: {
			src.x = alignX + _w2 * 0.5f - _w * 0.5f;
			src.y = alignY;
			break;
		}
		case CENTER_TOP: {
			src.x = alignX + _w2 * 0.5f - _w * 0.5f;
			src.y = alignY + _h2 - _h;
			break;
		}
		case CENTER_RIGHT: {
			src.y = alignY + _h2 * 0.5f - _h * 0.5f;
			src.x = alignX + _w2 - _w;
			break;
		}
		case TOP_RIGHT: {
			src.y = alignY + _h2 - _h;
			src.x = alignX + _w2 - _w;
			break;
		}
		case TOP_LEFT: {
			src.y = alignY + _h2 - _h;
			src.x = alignX;
			break;
		}
		case CENTER_LEFT: {
			// Only this case truncates the anchor's vertical midpoint to int. Example: alignY 0
			// and _h2 15 give 7, so _h 4 puts y at 5.
			src.y = (int) (alignY + _h2 * 0.5f) - (_h * 0.5f);
			src.x = alignX;
			break;
		}
		case BOTTOM_RIGHT: {
			src.x = alignX + _w2 - _w;
			src.y = alignY;
			break;
		}
		case BOTTOM_LEFT: {
			src.x = alignX;
			src.y = alignY;
			break;
		}
		// OUTSIDE cases place src just past the anchor's edge, here with its left edge on the
		// anchor's right edge.
		case OUTSIDE_CENTER_RIGHT: {
			src.y = alignY + _h2 * 0.5f - _h * 0.5f;
			src.x = alignX + _w2;
			break;
		}
		case OUTSIDE_RIGHT_BOTTOM: {
			src.y = alignY;
			src.x = alignX + _w2;
			break;
		}
		case OUTSIDE_RIGHT_TOP: {
			src.y = alignY + _h2 - _h;
			src.x = alignX + _w2;
			break;
		}
		case OUTSIDE_LEFT_TOP: {
			src.y = alignY + _h2 - _h;
			src.x = alignX - _w;
			break;
		}
		
		case OUTSIDE_LEFT_BOTTOM: {
			src.y = alignY;
			src.x = alignX - _w;
			break;
		}
		
		case OUTSIDE_CENTER_LEFT: {
			src.y = alignY + _h2 * 0.5f - _h * 0.5f;
			src.x = alignX - _w;
			break;
		}
		
		case OUTSIDE_CENTER_TOP: {
			src.y = alignY + _h2;
			src.x = alignX + _w2 * 0.5f - _w * 0.5f;
			break;
		}
		case OUTSIDE_CENTER_BOTTOM: {
			src.y = alignY - _h;
			src.x = alignX + _w2 * 0.5f - _w * 0.5f;
			break;
		}
		case OUTSIDE_BOTTOM_LEFT: {
			src.y = alignY - _h;
			src.x = alignX;
			break;
		}
		case OUTSIDE_BOTTOM_RIGHT: {
			src.y = alignY - _h;
			src.x = alignX + _w2 - _w;
			break;
		}
		
		case OUTSIDE_TOP_LEFT: {
			src.y = alignY + _h2;
			src.x = alignX;
			break;
		}
		
		case OUTSIDE_TOP_RIGHT: {
			src.y = alignY + _h2;
			src.x = alignX + _w2 - _w;
			break;
		}
		
		// BORDER cases centre src on one of the anchor's edges, so half of src lies outside it.
		case BORDER_CENTER_TOP: {
			src.y = alignY + _h2 - _h * 0.5f;
			src.x = alignX + _w2 * 0.5f - _w * 0.5f;
			break;
		}
		
		case BORDER_CENTER_BOTTOM: {
			src.y = alignY - _h * 0.5f;
			src.x = alignX + _w2 * 0.5f - _w * 0.5f;
			break;
		}
		
		case BORDER_CENTER_LEFT: {
			src.y = alignY + _h2 * 0.5f - _h * 0.5f;
			src.x = alignX - _w * 0.5f;
			break;
		}
		case BORDER_CENTER_RIGHT: {
			src.y = alignY + _h2 * 0.5f - _h * 0.5f;
			src.x = alignX + _w2 - _w * 0.5f;
			break;
		}
		
		case BORDER_TOP_RIGHT: {
			src.y = alignY + _h2 - _h * 0.5f;
			src.x = alignX + _w2 - _w;
			break;
		}
		
		case BORDER_TOP_LEFT: {
			src.y = alignY + _h2 - _h * 0.5f;
			src.x = alignX;
			break;
		}
		
		// Centres src on the anchor's top-right corner.
		case CORNER_TOP_RIGHT: {
			src.x = alignX + _w2 - _w * 0.5f;
			src.y = alignY + _h2 - _h * 0.5f;
			
			break;
		}
		
		// Every current Align constant has a case; a new one would fall here, leaving x and y
		// unchanged but still getting the negative-scale shift.
		default:
			break;
		}
		
		
		

		// A negative scale moves the position by the absolute scaled size. Example:
		// scaleX -1 and width 40 give _w 40, so x grows by 40.
		if (src.scaleX < 0)
			src.x += _w;

		// Same correction on the vertical axis with the absolute scaled height.
		if (src.scaleY < 0)
			src.y += _h;
	}

	
	

	/**
	 * Public entry point that passes its arguments unchanged to buildGroupsInColumns.
	 */
	public static Group[] layoutGroups(int x, int y, int perColumn, int limit, int column, int row, Actor... actors) {
		return buildGroupsInColumns(x, y, perColumn, limit, column, row, actors);
	}
	
	/**
	 * Cuts the actors into rows of perColumn, stacks rows downward and starts a new Group, sized x
	 * by y, after every limit rows. Every row uses the tallest actor's height, and perColumn must
	 * be positive or the loop does not end.
	 */
	@SuppressWarnings ("Duplicates")
	private static Group[] buildGroupsInColumns(int x, int y, int perColumn, int limit, int column, int row, Actor... actors) {
		
		Group currentGroup = null;
		List<Group> columns = new ArrayList<>();
		
		float itemHeight = maxHeight(actors);
		
		float maxHeight = (((itemHeight + row + 0)* limit) - row);
		
		// Centre line of the first row, chosen so that limit rows sit vertically centred in y.
		// Example: itemHeight 40, row 10 and limit 3 give maxHeight 140; with y 200 the rows are
		// centred at 150, 100 and 50.
		float totalHeight = (maxHeight + ((y - maxHeight) * 0.5f) - (itemHeight * 0.5f));
		
		float offsetY = 0;
		
		int itemsPerColumn = 0;
		
		Actor[] tmp;
		int length = actors.length;
		int idx = 0;
		while (length > 0) {
			// When the current group has no rows left, a new one is created and the row position
			// is reset to the top.
			if (itemsPerColumn <= 0) {
				itemsPerColumn = limit;
				currentGroup = new Group();
				ActorHelper.setSize(currentGroup, x, y);
				columns.add(currentGroup);
				offsetY = totalHeight;
			}
			
			int c = length >= perColumn ? perColumn : length;
			tmp = ArrayUtils.copyRange(Actor.class, actors, idx, c);
			idx += perColumn;
			length -= perColumn;
			
			
			// x 0 with the group width as available width centres the row across the group;
			// offsetY is the row's centre line.
			CreateHelper.layoutRowCentered(0, offsetY, column, x, tmp);
			
			itemsPerColumn--;
			
			// The actors are added only after they are positioned, so their coordinates are
			// relative to the group.
			ActorHelper.addActors(currentGroup, tmp);


			
			// The next row sits one item height plus the row gap lower.
			offsetY -= (row + itemHeight);
		}
		
		return columns.toArray(new Group[columns.size()]);
				
		
	}
	
	/**
	 * Holds a region descriptor and applies it to whatever it accepts; accept casts to Image, so
	 * any other type throws ClassCastException. The private constructor means only CreateHelper
	 * can create instances.
	 */
	public static final class ImageAssetCallback implements Acceptor2 {

		private final RegionDescriptor assets;

		@Override
		public final void accept(Object image) {
			applyToImage((Image) image);
		}

		private ImageAssetCallback(RegionDescriptor assets) {
			this.assets = assets;
		}
		
		private void applyToImage(Image image) {
			setImage(image, assets);
		}
	}

	/**
	 * Each non-NULL value is a distinct single bit, and NULL is 0.
	 */
	public enum CAlign {
		NULL((byte) 0),
		CENTER((byte) 0x1),
		BOTTOM((byte) 0x4),
		TOP((byte) 0x2),
		LEFT((byte) 0x8),
		RIGHT((byte) 0x10);

		public final byte align;

		CAlign(byte align) {
			this.align = align;
		}

	}
	/**
	 * Modes read by applyAlign: plain names align inside the anchor, OUTSIDE puts src beyond an
	 * edge, BORDER centres src on an edge, and CORNER centres it on a corner. The switch matches
	 * by name, so reordering constants does not change placement.
	 */
	public enum Align{
		NULL,
		CENTER,
		CENTER_BOTTOM,
		CENTER_TOP,
		
		BOTTOM_LEFT,
		BOTTOM_RIGHT,
		
		CENTER_RIGHT,
		CENTER_LEFT,
		
		TOP_RIGHT,
		TOP_LEFT,
		
		
		OUTSIDE_CENTER_TOP,
		OUTSIDE_CENTER_RIGHT,
		
		
		
		OUTSIDE_RIGHT_TOP,
		OUTSIDE_LEFT_TOP,
		OUTSIDE_RIGHT_BOTTOM,
		OUTSIDE_LEFT_BOTTOM,
		OUTSIDE_CENTER_BOTTOM,
		OUTSIDE_BOTTOM_LEFT,
		OUTSIDE_BOTTOM_RIGHT,
		OUTSIDE_CENTER_LEFT,
		OUTSIDE_TOP_LEFT,
		OUTSIDE_TOP_RIGHT,
		
		BORDER_CENTER_TOP,
		BORDER_CENTER_BOTTOM,
		BORDER_CENTER_LEFT,
		BORDER_CENTER_RIGHT,
		
		BORDER_TOP_RIGHT,
		BORDER_TOP_LEFT,
		
		
		
		
		CORNER_TOP_RIGHT,
		
		
	}


}
