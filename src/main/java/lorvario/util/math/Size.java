/*
 * Mutable integer width and height pair; toString prints them as w= and h=.
 */
package lorvario.util.math;

public final class Size
{
	public int width;
	public int height;

	public Size()
	{
	}

	private Size(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	@Override
	public final String toString()
	{
		return "w=" + width + " h=" + height;
	}
}
