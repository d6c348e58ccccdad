package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.CGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling list of actors laid out in a row across the list's middle or, by default, in a column
 * from the list's top, offset apart. Pages are the list's own width or height; getPage counts from
 * 1 while setPage takes an index from 0. With page scroll on, the list settles on a whole page once
 * the pointer lets go.
 */
public class ItemsList<T extends Actor> extends CGroup {
	private final Group content = new Group();
	private final ScrollPane scrollPane = new ScrollPane(content);
	private final List<T> items = new ArrayList<T>();
	private boolean horisontal, pageScroll;
	private float offset;
	private Actor lowerArrow, higherArrow;
	private Runnable actionCompleteListener;
	private int completedPage = 1;

	public ItemsList() {
		addActor(scrollPane);
		setHorisontalMode(false);
	}

	public void setPageScroll(boolean pageScroll) {
		this.pageScroll = pageScroll;
	}

	public void setHorisontalMode(boolean horisontal) {
		this.horisontal = horisontal;
		scrollPane.setScrollingDisabled(!horisontal, horisontal);
		layoutItems();
	}

	public void setSmoothScroll(boolean smooth) {
		scrollPane.setSmoothScrolling(smooth);
	}

	public void setOffset(float offset) {
		this.offset = offset;
		layoutItems();
	}

	/**
	 * The arrows show only while the list can scroll their way: lower toward the left or bottom,
	 * higher toward the right or top. Each is moved out by the offsets once.
	 */
	public void setArrows(float offsetX, float offsetY, Image lower, Image higher) {
		lowerArrow = lower;
		higherArrow = higher;
		lower.moveBy(-offsetX, -offsetY);
		higher.moveBy(offsetX, offsetY);
	}

	public void addItem(T item) {
		items.add(item);
		content.addActor(item);
		layoutItems();
	}

	public void clearListItems() {
		items.clear();
		content.clearChildren();
		layoutItems();
	}

	public List<T> getItems() {
		return items;
	}

	public ScrollPane getScrollPane() {
		return scrollPane;
	}

	public void setActionCompleteListener(Runnable actionCompleteListener) {
		this.actionCompleteListener = actionCompleteListener;
	}

	/**
	 * The page the scroll position is nearest to, from 1. At the end of the content it is the last
	 * page, even when that page is only partly filled.
	 */
	public int getPage() {
		float page = horisontal ? getWidth() : getHeight();
		float scroll = horisontal ? scrollPane.getScrollX() : scrollPane.getScrollY();
		float max = horisontal ? scrollPane.getMaxX() : scrollPane.getMaxY();
		if (page <= 0)
			return 1;
		return (scroll >= max && max > 0 ? (int) Math.ceil(max / page) : Math.round(scroll / page)) + 1;
	}

	/**
	 * Scrolls to the page at index, from 0; the scroll pane keeps it within the content.
	 */
	public void setPage(int index) {
		scrollPane.validate();
		float scroll = Math.max(index, 0) * (horisontal ? getWidth() : getHeight());
		if (horisontal)
			scrollPane.setScrollX(scroll);
		else
			scrollPane.setScrollY(scroll);
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		scrollPane.setSize(getWidth(), getHeight());
		layoutItems();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		boolean touched = scrollPane.isPanning() || scrollPane.isDragging() || scrollPane.isFlinging();
		if (pageScroll && !touched)
			setPage(getPage() - 1);
		float scroll = horisontal ? scrollPane.getScrollX() : scrollPane.getScrollY();
		float visual = horisontal ? scrollPane.getVisualScrollX() : scrollPane.getVisualScrollY();
		float max = horisontal ? scrollPane.getMaxX() : scrollPane.getMaxY();
		if (lowerArrow != null)
			lowerArrow.setVisible(horisontal ? scroll > 0 : scroll < max);
		if (higherArrow != null)
			higherArrow.setVisible(horisontal ? scroll < max : scroll > 0);
		if (actionCompleteListener != null && !touched && scroll == visual && getPage() != completedPage) {
			completedPage = getPage();
			actionCompleteListener.run();
		}
	}

	private void layoutItems() {
		float along = 0, across = 0;
		for (T item : items) {
			along += (horisontal ? item.getWidth() : item.getHeight()) + offset;
			across = Math.max(across, horisontal ? item.getHeight() : item.getWidth());
		}
		along = Math.max(0, along - offset);
		if (horisontal)
			content.setSize(along, Math.max(across, getHeight()));
		else
			content.setSize(Math.max(across, getWidth()), Math.max(along, getHeight()));
		// A column starts at the content's top (at least the list's height); a row lies across its middle.
		float position = horisontal ? 0 : content.getHeight();
		for (T item : items) {
			if (horisontal) {
				item.setPosition(position, (content.getHeight() - item.getHeight()) / 2);
				position += item.getWidth() + offset;
			} else {
				position -= item.getHeight();
				item.setPosition(0, position);
				position -= offset;
			}
		}
		scrollPane.invalidate();
	}
}
