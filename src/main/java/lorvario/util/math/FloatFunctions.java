/*
 * Declares a single-method callback that maps one float to another float.
 */
package lorvario.util.math;

public interface FloatFunctions
{
	public interface FloatFunction
	{
		public float apply(float value);
	}
}
