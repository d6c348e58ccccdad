/*
 * Integer counterpart of Rect2F: a mutable rectangle stored as x, y, width and height, with
 * inclusive edges and the same growth rule in include.
 */
package lorvario.util.math;

public final class Rect2I {

	@Deprecated
	public static final Rect2I ZERO = new Rect2I();

	public int x;
	public int y;

	public int height;
	public int width;

	public Rect2I() {

	}

	private Rect2I(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	private Rect2I(Rect2I rect) {
		copyFrom(rect);
	}

	/**
	 * Returns a float so that odd sizes keep their half unit. Example: x 1 with width 3 gives a
	 * centre of 2.5.
	 */
	private float getCenterX() {
		return x + width / 2f;
	}

	private float getCenterY() {
		return y + height / 2f;
	}

	private int getX() {
		return x;
	}

	private int getY() {
		return y;
	}

	private int getRight() {
		return x + width;
	}

	private int getBottom() {
		return y + height;
	}

	private boolean contains(int x, int y) {
		return this.x <= x &&
			this.y <= y &&
			this.x + width >= x &&
			this.y + height >= y;
	}

	@Override
	public final String toString() {
		return "(" + x + ", " + y + ", " + width + ", " + height + ")";
	}

	private Rect2I copyFrom(Rect2I rect) {
		x = rect.x;
		y = rect.y;
		width = rect.width;
		height = rect.height;
		return this;
	}

	/**
	 * Corners may be given in any order. Example: (4, 7) and (1, 2) give x 1, y 2, width 3 and
	 * height 5.
	 */
	private Rect2I setFromCorners(int x1, int y1, int x2, int y2) {
		x = Math.min(x1, x2);
		y = Math.min(y1, y2);
		width = Math.abs(x1 - x2);
		height = Math.abs(y1 - y2);
		return this;
	}

	/**
	 * Each axis grows just enough to reach the point; returns true if either axis changed.
	 */
	private boolean include(int x, int y) {
		boolean inc = false;
		if (this.x > x) {
			width += (this.x - x);
			this.x = x;
			inc = true;
		} else if (this.x + width < x) {
			width = x - this.x;
			inc = true;
		}

		if (this.y > y) {
			height += (this.y - y);
			this.y = y;
			return true;
		} else if (this.y + height < y) {
			height = y - this.y;
			return true;
		}

		return inc;
	}

}
