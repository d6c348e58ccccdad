/*
 * Mutable axis-aligned float rectangle stored as its top-left x and y plus width and height, so
 * the right edge is x + width and the bottom edge is y + height. Most helpers change the rectangle
 * in place and return this for chaining. include grows the rectangle to cover a point, and
 * includePoint, includeRect, includeSquare and transform are all built on it. The axis-based
 * setters swap the roles of the coordinates when Axis2D.Y is chosen.
 */
package lorvario.util.math;

public final class Rect2F {

	public float x;
	public float y;

	public float height;
	public float width;

	public Rect2F() {

	}

	private Rect2F(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	private Rect2F(Point2F min, Point2F max) {
		setFromCorners(min.x, min.y, max.x, max.y);
	}

	/**
	 * All four edges are inclusive, so a point lying exactly on the right or bottom edge counts as
	 * inside.
	 */
	private boolean contains(float x, float y) {
		return this.x <= x &&
			this.y <= y &&
			this.x + width >= x &&
			this.y + height >= y;
	}

	@Override
	public final String toString() {
		return "(" + x + ", " + y + ", " + width + ", " + height + ")";
	}

	/**
	 * Grows each axis on its own, just enough to cover (x, y), and reports whether anything
	 * changed. Example: with x 0 and width 5, a point at x 8 sets width to 8, and a point at x -2
	 * moves x to -2 and widens to 7.
	 */
	private boolean include(float x, float y) {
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

	private boolean includePoint(Point2F point) {
		return include(point.x, point.y);
	}

	private boolean includeRect(Rect2F rect) {
		// The non-short-circuit | makes sure both corners are always included, even when the first
		// call has already grown the rect.
		return include(rect.x, rect.y) | include(rect.x + rect.width, rect.y + rect.height);
	}

	private boolean includeSquare(float x, float y, float radius) {
		// Covers the square of half-side radius centred on (x, y); again both calls are always
		// evaluated.
		return include(x - radius, y - radius) | include(x + radius, y + radius);
	}

	private Rect2F set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}

	/**
	 * For Axis2D.Y the two coordinates and the two extents are exchanged, so callers can write
	 * code that does not depend on the axis; any other value leaves the rect unchanged.
	 */
	private Rect2F setAxisRect(Axis2D axis, float x, float y, float width, float height) {
		switch (axis) {
		case X:
			return set(x, y, width, height);
		case Y:
			return set(y, x, height, width);
		}

		return this;
	}

	private Rect2F copyFrom(Rect2F rect) {
		x = rect.x;
		y = rect.y;
		width = rect.width;
		height = rect.height;
		return this;
	}

	private float getX() {
		return x;
	}

	private float getY() {
		return y;
	}

	private float getRight() {
		return x + width;
	}

	private float getBottom() {
		return y + height;
	}

	/**
	 * The overlap checks use < 0, so rectangles that only touch along an edge or at a corner still
	 * count as intersecting.
	 */
	private boolean intersects(Rect2F other) {
		float left = Math.max(x, other.x);

		if ((Math.min(x + width, other.x + other.width) - left) < 0) {
			return false;
		}

		float top = Math.max(y, other.y);
		float bottom = Math.min(y + height, other.y + other.height);

		if (bottom - top < 0) {
			return false;
		}

		return true;
	}

	/**
	 * A rect with zero width or height is empty, yet it can still contain points on its edge.
	 */
	private boolean isEmpty() {
		return (width <= 0) || (height <= 0);
	}

	private Rect2F reset() {
		width = 0;
		x = 0;

		y = 0;
		height = 0;
		return this;
	}

	private Rect2F translate(float dx, float dy) {
		x += dx;
		y += dy;
		return this;
	}

	private float getCenterX() {
		return x + width / 2f;
	}

	private float getCenterY() {
		return y + height / 2f;
	}

	private boolean containsRect(Rect2F rect) {
		return contains(rect.x, rect.y) && contains(rect.x + rect.width, rect.y + rect.height);
	}

	private Rect2F setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	private Rect2F copy() {
		Rect2F o = new Rect2F();
		o.x = x;
		o.y = y;
		o.width = width;
		o.height = height;
		return o;
	}

	/**
	 * Moves every side out by delta, so each extent grows by 2 * delta; a negative delta shrinks
	 * the rect and can make the extents negative.
	 */
	private Rect2F inflate(float delta) {
		x -= delta;
		y -= delta;
		width += 2f * delta;
		height += 2f * delta;
		return this;
	}

	/**
	 * Places the rect's centre on (x, y) and keeps its size.
	 */
	private void setCenter(float x, float y) {
		this.x = x - width / 2f;
		this.y = y - height / 2f;
	}

	/**
	 * Corners may be given in any order. Example: (5, 1) and (2, 4) give x 2, y 1, width 3 and
	 * height 3.
	 */
	private Rect2F setFromCorners(float x1, float y1, float x2, float y2) {
		x = Math.min(x1, x2);
		y = Math.min(y1, y2);
		width = Math.abs(x1 - x2);
		height = Math.abs(y1 - y2);
		return this;
	}

	private Rect2F setFromPoints(Point2F a, Point2F b) {
		return setFromCorners(a.x, a.y, b.x, b.y);
	}

	private Rect2F setX(float x) {
		this.x = x;
		return this;
	}

	private Rect2F setY(float y) {
		this.y = y;
		return this;
	}

	private Rect2F setWidth(float width) {
		this.width = width;
		return this;
	}

	private Rect2F setHeight(float height) {
		this.height = height;
		return this;
	}

	/**
	 * Replaces this rect with the axis-aligned bounds of its four corners after they pass through
	 * the transform built from the angle and the two scales. A context passed in is reused for its
	 * scratch objects; when context is null, a fresh one is allocated.
	 */
	private Rect2F transform(float angle, float scaleX, float scaleY, RectTransformContext context) {
		if (context == null) {
			context = new RectTransformContext();
		}

		AffineTransform t = context.transform;
		t.set(angle, scaleX, scaleY);

		// The edges are read first because the set call below overwrites x, y, width and height.
		float left = x;
		float top = y;
		float right = getRight();
		float bottom = getBottom();

		// The first transformed corner seeds a zero-sized rect, so the other three corners can
		// only grow it through include.
		t.transform(context.origin.set(left, top), context.corner);
		set(context.corner.x, context.corner.y, 0, 0);
		includePoint(t.transform(context.origin.set(right, top), context.corner));
		includePoint(t.transform(context.origin.set(right, bottom), context.corner));
		includePoint(t.transform(context.origin.set(left, bottom), context.corner));

		return this;
	}

	private boolean containsX(float x) {
		return this.x <= x && x <= getRight();
	}

	private boolean containsY(float y) {
		return this.y <= y && y <= getBottom();
	}

	/**
	 * With Axis2D.Y, v1 and v3 are taken as y coordinates and v2 and v4 as x coordinates.
	 */
	private void setAxisBounds(Axis2D axis, float v1, float v2, float v3, float v4) {
		switch (axis) {
		case X:
			setFromCorners(v1, v2, v3, v4);
			break;
		case Y:
			setFromCorners(v2, v1, v4, v3);
			break;
		default:
			break;
		}
	}

	/**
	 * Scales the position as well as the size, so the scaling happens about the origin and not
	 * about the rect's centre.
	 */
	private Rect2F scale(float s) {
		x *= s;
		y *= s;

		width *= s;
		height *= s;

		return this;
	}

	/**
	 * Flips negative extents so that they become non-negative while covering the same area.
	 * Example: x 10 with width -4 becomes x 6 with width 4.
	 */
	private void normalize() {
		if (width < 0) {
			x += width;
			width = -width;
		}
		if (height < 0) {
			y += height;
			height = -height;
		}
	}

	private void scaleX(float s) {
		x *= s;
		width *= s;
	}

	private void scaleY(float s) {
		y *= s;
		height *= s;
	}

	/**
	 * Holds the transform and the two scratch points that transform overwrites on every call.
	 */
	public static final class RectTransformContext {
		AffineTransform transform = AffineTransform.create();
		Point2F origin = new Point2F();
		Point2F corner = new Point2F();
	}
}
