/*
 * Nine grid directions: centre, four cardinals and four diagonals, each with a unit step where N
 * is +y and E is +x. Rotation and inversion are fixed switch tables, and static helpers map
 * ordinals, step vectors or two points back to a direction.
 */
package lorvario.util.math;

/**
 * 4/8 directions
 */
public enum Dir
{
    //@formatter:off
	C(0, 0, null), 
	
	   N(0, 1, true), 
	   
	E(1, 0, true), S(0, -1, true),
	   W(-1, 0, true),
	
	NE(1, 1, false), SE(1, -1, false),
	SW(-1, -1, false), NW(-1, 1, false);
	//@formatter:on

	public static final int NEGATIVE = -1;
	public static final int POSITIVE = 1;

	public static final int ZERO = 0;

	public final int vx;
	public final int vy;
	/**
	 * true for the four cardinals, false for diagonals, null for C.
	 */
	public final Boolean primary;

	Dir(int vx, int vy, Boolean primary)
	{
		this.vx = vx;
		this.vy = vy;
		this.primary = primary;
	}

	public static int length()
	{
		return values().length;
	}

	/**
	 * Indexes values() directly; an ordinal outside 0 to 8 throws ArrayIndexOutOfBoundsException.
	 */
	public static Dir valueOf(int ordinal)
	{
		return values()[ordinal];
	}

	//@formatter:off
	
	public final Dir inverse()
	{
		switch (this)
		{
			case N: return S;
			case W: return E;

			case S: return N;
			case E: return W;
			
			case C: return C;
			
			case NE: return SW;
			case NW: return SE;
			
			case SE: return NW;
			case SW: return NE;
			
			default: throw new IllegalArgumentException(toString());
		}
	}
	
	public final Dir rotateCw()
	{
		switch (this)
		{
			case N: return E;
			case W: return N;

			case S: return W;
			case E: return S;
			
			case C: return C;
			
			case NE: return SE;
			case NW: return NE;
			
			case SE: return SW;
			case SW: return NW;
			
			default: throw new IllegalArgumentException(toString());
		}
	}
	
	public final Dir rotateCcw()
	{
		switch (this)
		{
			case N: return W;
			case W: return S;

			case S: return E;
			case E: return N;
			
			case C: return C;
			
			case NE: return NW;
			case NW: return SW;
			
			case SE: return NE;
			case SW: return SE;
			
			default: throw new IllegalArgumentException(toString());
		}
	}
	
	//@formatter:on

	public final boolean isVert()
	{
		return N.equals(this) || S.equals(this);
	}

	public final boolean isHorz()
	{
		return W.equals(this) || E.equals(this);
	}

	/**
	 * Compares only horizontality, so N matches S, and also C or any diagonal, since only W and E
	 * count as horizontal.
	 */
	public final boolean isSameAxis(Dir dir)
	{
		return !(isHorz() ^ dir.isHorz());
	}

	/**
	 * Uses only the signs, e.g. (3, -7) gives SE and (0, 4) gives N.
	 */
	public static Dir valueOf(int vx, int vy)
	{
		return vx == 0 && vy == 0 ? C : vx == 0 //
				? vy < 0 ? S : N
				//
				: vy == 0 //
						? vx < 0 ? W : E
						: vx < 0 ? vy < 0 ? SW : NW : //
								vy < 0 ? SE : NE;
	}

	public static Dir random()
	{
		return values()[(int) (Math.random() * values().length)];
	}

	/**
	 * Calculates dir to decrease distance to the target destination, next step
	 * as the basic
	 */
	public static Dir increaseDistanceDir(int x, int y, int dx, int dy)
	{
		// Makes the target relative, then steps along the larger axis: from (0,0) to (3,-5) dy
		// dominates and is negative, giving S. Equal distances, including the same point, give
		// null.
		dx -= x;
		dy -= y;

		int vx = Math.abs(dx);
		int vy = Math.abs(dy);

		return vx > vy ? dx > 0 ? Dir.E : Dir.W : //
				vx < vy ? dy > 0 ? Dir.N : Dir.S : //
						null;
	}
}
