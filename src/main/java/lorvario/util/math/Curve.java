/*
 * Maps an input between 0 and scale onto evenly spaced samples, and clamps inputs outside that
 * range to the first or last sample.
 */
package lorvario.util.math;

public class Curve implements FloatFunctions.FloatFunction {

	public float[] samples;
	public float scale;
	public float minInput;
	public float maxInput;

	@Override
	public final float apply(float x) {
		if (x <= 0) {
			return samples[0];
		}
		int s = samples.length - 1;
		if (x >= scale) {
			return samples[s];
		}
		// Example: five samples, scale 2 and x 0.75 give index 1.5, which lies halfway between
		// samples[1] and samples[2].
		float index = x / scale * s;
		int i = (int) Math.floor(index);
		assert i < s;
		float t = index - i;

		if (t == 0)
			return samples[i];
		// linear interpolation between neighbouring samples
		float from = samples[i];
		return t * (samples[i + 1] - from) + from;
	}

}
