/*
 * Two axes, each carrying its unit step as a (vx, vy) vector.
 */
package lorvario.util.math;

public enum Axis2D
{
	X(1, 0), Y(0, 1);
	;

	public final int vx;
	public final int vy;

	Axis2D(int vx, int vy)
	{
		this.vx = vx;
		this.vy = vy;
	}
}
