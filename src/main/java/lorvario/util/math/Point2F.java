/*
 * Mutable float 2D point with public fields; set returns this so that updates can be chained.
 */
package lorvario.util.math;

public final class Point2F {

	public static final Point2F ZERO = new Point2F();

	public float x;
	public float y;

	public Point2F() {

	}

	private Point2F(float x, float y) {
		this.x = x;
		this.y = y;
	}

	private Point2F copyFrom(Point2F o) {
		x = o.x;
		y = o.y;
		return this;
	}

	public final Point2F set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	@Override
	public final String toString() {
		return "(" + x + ", " + y + ")";
	}

	private float getX() {
		return x;
	}

	private void setX(float x) {
		this.x = x;
	}

	private float getY() {
		return y;
	}

	private void setY(float y) {
		this.y = y;
	}

	/**
	 * Narrows both doubles to float, so values finer than float precision are rounded.
	 */
	private void setDouble(double x, double y) {
		set((float) x, (float) y);
	}

}
