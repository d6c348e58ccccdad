package lorvario.util.math;

/**
 * Scales about the origin, then rotates about it. The angle is in radians.
 */
public final class AffineTransform {

	private float m00 = 1, m01, m10, m11 = 1;

	private AffineTransform() {
	}

	public static AffineTransform create() {
		return new AffineTransform();
	}

	public final AffineTransform set(float angle, float scaleX, float scaleY) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		m00 = cos * scaleX;
		m01 = -sin * scaleY;
		m10 = sin * scaleX;
		m11 = cos * scaleY;
		return this;
	}

	/**
	 * Writes the transformed src into dst and returns dst; src and dst may be the same point.
	 */
	public final Point2F transform(Point2F src, Point2F dst) {
		return dst.set(m00 * src.x + m01 * src.y, m10 * src.x + m11 * src.y);
	}
}
