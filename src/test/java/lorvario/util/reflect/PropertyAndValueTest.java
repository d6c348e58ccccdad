/*
 * Checks two helpers against small fixture classes. PropertyAccessor follows a dotted path through
 * a public field to a getter/setter pair and reads and writes through them. ValueParser turns text
 * into booleans, enums, int arrays and classes, and fails on text it cannot read.
 */
package lorvario.util.reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.concurrent.TimeUnit;

import lorvario.util.convert.ValueParser;

import org.junit.Test;

/**
 * Property access by dotted path and text-to-value conversion.
 */
public class PropertyAndValueTest {

	public static class Engine {
		private int power;

		public int getPower() {
			return power;
		}

		/**
		 * Multiplying by ten lets the tests tell a write through this setter from a direct field
		 * write: writing 7 stores 70.
		 */
		public void setPower(int power) {
			this.power = power * 10;
		}
	}

	public static class Truck {
		public Engine engine = new Engine();
		public String name;
	}

	@Test
	public void dottedPathReachesNestedPropertyThroughItsSetter() {
		Truck truck = new Truck();
		// The first path step is the public field engine; the second is power, reached through
		// getPower/setPower.
		PropertyAccessor accessor = PropertyAccessor.getAccessor(Truck.class, "engine.power");
		accessor.setValue(truck, 7);
		assertEquals(70, truck.engine.power);
		assertEquals(Integer.valueOf(70), accessor.getValue(truck));
		// The property class is expected to be the primitive int, not Integer.
		assertSame(int.class, accessor.getPropertyClass());
	}

	@Test
	public void nullIntermediateFailsTheWrite() {
		Truck truck = new Truck();
		// With the intermediate object gone, the write is expected to throw NullPointerException
		// instead of skipping the path.
		truck.engine = null;
		try {
			PropertyAccessor.getAccessor(Truck.class, "engine.power").setValue(truck, 1);
			fail();
		} catch (NullPointerException expected) {
		}
	}

	@Test
	public void parsesTextIntoTypedValues() {
		ValueParser parser = new ValueParser();
		assertEquals(Boolean.TRUE, parser.parse("1", boolean.class));
		assertEquals(Boolean.FALSE, parser.parse("0", Boolean.class));
		assertEquals(TimeUnit.SECONDS, parser.parse("SECONDS", TimeUnit.class));
		// The empty item between the two commas is expected to be skipped, giving two ints, not
		// three.
		assertArrayEquals(new int[] { 1, 2 }, parser.parse("1,,2", int[].class));
		assertSame(int.class, parser.parse("int", Class.class));
		// Null text is expected to give null even when the target type is primitive.
		assertEquals(null, parser.parse(null, int.class));
	}

	@Test
	public void unparsableTextFails() {
		try {
			new ValueParser().parse("seven", int.class);
			fail();
		} catch (RuntimeException expected) {
		}
	}
}
