/*
 * Keeps a grid of text-capable cell groups, stored as columns (array[x] is one column), and sizes
 * and lays them out as a table. setCellSize is the layout pass: the custom-size setters store
 * values and rerun it, and setArraySize rebuilds the cells through the createArray hook before
 * rerunning it. Cells are addressed by column and by a position counted from the end of that
 * column, which getCell, setText and setColor(int, int) share. Colors can be applied as a
 * checkerboard or cycled from a palette.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import cm.common.gdx.ColorHelper;
import cm.common.gdx.builder.TextTarget;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.scenes.scene2d.CreateHelper;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.CGroup;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;

public class AbstractCellArray<T extends CGroup & TextTarget> extends CGroup {

	/**
	 * Grid stored as columns: array[x] is column x and array[x][y] one of its cells. getColumnSize
	 * returns the cell count of column 0, and getRowSize returns the column count.
	 */
	protected T[][] array;
	private int cellSizeW, cellSizeH;
	/**
	 * Per-index overrides: customWidth is indexed by column, customHeigth by cell position. A
	 * missing or negative entry falls back to the shared cell size.
	 */
	private int[] customHeigth, customWidth;

	public void setCustomCellHeight(int... height) {
		customHeigth = height;
		// Reruns layout with the stored sizes so the override takes effect at once.
		setCellSize(cellSizeW, cellSizeH);
	}

	public void setCustomCellWidth(int... width) {
		customWidth = width;
		setCellSize(cellSizeW, cellSizeH);
	}

	public void setCellSize(int widthCell, int heightCell) {
		cellSizeW = widthCell;
		cellSizeH = heightCell;
		int widthC = 0, heightC = 0;
		// The sizes are stored before this check, so a later setArraySize can apply them once
		// cells exist.
		if (array == null)
			return;

		int x = 0;
		int y = 0;
		for (int i = 0, n = array.length; i < n; i++) {
			if (!ArrayUtils.isValidIndex(customWidth, i))
				widthC = widthCell;
			else
				widthC = customWidth[i];

			// Example: cell width 30 and customWidth {50, -1}. Column 0 is 50 wide and centered at
			// x 25, column 1 falls back to 30 and is centered at 65, and column 2, with no entry,
			// is also 30 wide.
			if (widthC < 0)
				widthC = widthCell;

			for (int j = 0; j < array[i].length; j++) {

				if (!ArrayUtils.isValidIndex(customHeigth, j))
					heightC = heightCell;
				else
					heightC = customHeigth[j];
				
				if(heightC<0)
					heightC = heightCell;
				array[i][j].setSize(widthC, heightC);
			}
			CreateHelper.layoutColumnCentered(x + widthC / 2, y, 0, -1f, array[i]);
			x += widthC;
			// Each column gets random colors after layout, so any colors set earlier are replaced.
			randomColors(array[i]);
		}
		// The total size sums the widths of each column's first cell and the heights of column 0's
		// cells, so it assumes a regular grid.
		int width = 0;
		int heigth = 0;
		for (int x_ = 0, n = array.length; x_ < n; x_++)
			width += array[x_][0].getWidth();
		for (int y_ = 0, n = array[0].length; y_ < n; y_++)
			heigth += array[0][y_].getHeight();
		ActorHelper.setSizeScaled(this, width, heigth);
	}

	public void setArraySize(float width, float height) {
		clear();
		createArray((int) width, (int) height);
		setCellSize(cellSizeW, cellSizeH);
	}

	protected void createArray(int width, int height) {
	}

	/**
	 * Checkerboard: the color toggles on every cell and once more after an even-length column, so
	 * neighbouring columns start offset. A 2x2 grid gives color, color2 in the first column, then
	 * color2, color in the second.
	 */
	public void setColor(int color, int color2) {
		boolean changeColor = true;
		for (int i = 0; i < array.length; i++) {
			for (CGroup w : array[i]) {
				w.setColor(changeColor ? color : color2);
				changeColor = !changeColor;
			}
			if (array[i].length % 2 == 0)
				changeColor = !changeColor;
		}
	}

	/**
	 * От нижней клетки двигает цвет к верхней
	 * */
	final public void setMultiColorRevers(int... colors) {
		setMultiColor(ArrayUtils.reverse(colors));

	}

	/**
	 * От верхней клетки к нижней
	 * */
	final public void setMultiColor(int... colors) {
		int r = 0;
		for (int x = 0, n = getColumnSize(); x < n; x++) {
			for (int y = 0, mr = getRowSize(); y < mr; y++) {
				array[y][x].setColor(colors[r]);
				r = (r + 1) % colors.length;
			}
		}
	}

	private void randomColors(T[] actors) {
		for (T m : actors) {
			m.setColor(ColorHelper.randomColor());
		}
	}

	public void setText(int i, Object... text) {
		int start = 0;
		for (Object s : text) {
			setText(i, start, s);
			start++;
		}
	}

	public void setTextY(int i, Object... text) {
		setTextY(0, i, text);
	}

	public void setTextY(int i, int posInArray, Object... text) {
		for (Object s : text) {
			setText(i, posInArray, s);
			i += 1;
		}
	}

	public void setText(int i, int posInArray, String text) {
		T cell = array[i][(array[i].length - 1) - posInArray];
		cell.setText(text);

	}

	public void setText(int index_i, int posInArray, Object integer) {
		setText(index_i, posInArray, String.valueOf(integer));
	}

	public int getColumnSize() {
		return array[0].length;
	}

	public int getRowSize() {
		return array.length;
	}

	public void setColorX(int i, int color) {
		for (int j = 0, n = array[i].length; j < n; j++)
			ColorHelper.setActorColor(array[i][j], color);
	}

	public void setColor(int i, int j, int color) {
		array[i][array[i].length - 1 - j].setColor(color);
	}

	public void clearText() {
		for (int i = 0; i < array.length; i++) {
			for (CGroup w : array[i]) {
				((TextTarget) w).setText("");
			}
		}

	}

	public void align(int x, int y, int xOffset, int yOffset, Actor actor, CreateHelper.Align align) {
		CreateHelper.alignRelative(actor, getCell(x, y), align);
		ActorHelper.setSize(actor, (float) xOffset, (float) yOffset);
	}

	// y is counted from the end of the column
	public T getCell(int x, int y) {
		return array[x][array[x].length - 1 - y];
	}

}
