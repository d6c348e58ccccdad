/*
 * Mutable integer 2D point with value-based equals and hashCode, so a point can serve as a hash
 * key as long as its fields are not changed.
 */
package lorvario.util.math;

public class Point2I {
	public static final Point2I ZERO = new Point2I();

	public int x;
	public int y;

	public Point2I() {

	}

	public Point2I(int x, int y) {
		this.x = x;
		this.y = y;
	}

	private Point2I(Point2I o) {
		copyFrom(o);
	}

	private void copyFrom(Point2I o) {
		x = o.x;
		y = o.y;
	}

	private void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}

	@Override
	public boolean equals(Object obj) {
		if ((obj == null) || !(obj instanceof Point2I))
			return false;

		Point2I v = (Point2I) obj;
		return (v.x == x) && (v.y == y);
	}

	@Override
	public int hashCode() {
		// Example: (1, 2) hashes to 33, and a different point such as (0, 33) can share that hash.
		return 31 * x + y;
	}
}
