package lorvario.util.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathTypesTest {

	@Test
	public void curveInterpolatesAcrossTheWholeTableAndClampsAtTheEnds() {
		Curve curve = new Curve();
		curve.samples = new float[] { 0, 10, 30 };
		curve.scale = 4;

		assertEquals(0, curve.apply(-1), 0);
		assertEquals(5, curve.apply(1), 1e-6);
		assertEquals(10, curve.apply(2), 0);
		assertEquals(20, curve.apply(3), 1e-6);
		assertEquals(30, curve.apply(4), 0);
		assertEquals(30, curve.apply(9), 0);
	}

	@Test
	public void directionsRotateAndInvert() {
		for (Dir dir : Dir.values()) {
			assertSame(dir, dir.rotateCw().rotateCcw());
			assertSame(dir.inverse(), dir.rotateCw().rotateCw());
			assertEquals(-dir.vx, dir.inverse().vx);
			assertEquals(-dir.vy, dir.inverse().vy);
		}
		assertSame(Dir.E, Dir.N.rotateCw());
		assertTrue(Dir.N.isSameAxis(Dir.S));
		assertSame(Dir.NE, Dir.valueOf(Dir.NE.ordinal()));
	}
}
