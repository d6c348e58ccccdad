/*
 * Mutable four-component float vector; the array constructor takes the first four ints, converted
 * to float.
 */
package lorvario.util.math;

public final class Vector4F {

	public float x;
	public float y;
	public float z;
	public float w;

	public Vector4F() {

	}

	private Vector4F(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	private Vector4F(int[] colors) {
		this(colors[0], colors[1], colors[2], colors[3]);
	}

}
