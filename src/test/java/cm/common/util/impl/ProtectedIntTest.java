/*
 * Checks that ProtectedInt round-trips values through setValue and getValue, and that equality and
 * hashCode follow the value. Its stored field must not hold the plain number. Every encoding
 * strategy must round-trip the edge values, and a changed stored field must make getValue throw.
 * Private fields are reached by reflection through field.
 */
package cm.common.util.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.Test;

public class ProtectedIntTest {

    /**
     * Covers zero, both signs, a mixed bit pattern and both int limits, where overflow in an
     * encoding would show.
     */
    private static final int[] VALUES = {0, 1, -1, 1500, -987654, 0x12345678, Integer.MAX_VALUE, Integer.MIN_VALUE};

    @Test
    public void valueRoundTripsWithoutBeingStoredPlain() throws Exception {
        ProtectedInt coins = new ProtectedInt(1500);
        assertEquals(1500, coins.getValue());
        assertEquals(new ProtectedInt(1500), coins);
        // hashCode equals the plain value, here 1500.
        assertEquals(1500, coins.hashCode());
        // The stored field must differ from the value itself.
        assertNotEquals(1500, field("primaryValue").getInt(coins));
        coins.setValue(-3);
        assertEquals(-3, coins.getValue());
    }

    @Test
    public void everyStrategyRoundTrips() throws Exception {
        Field strategy = field("strategy");
        for (int s = 0; s < ProtectedInt.STRATEGY_COUNT; s++) {
            ProtectedInt p = new ProtectedInt();
            // Writes the private strategy byte directly so that every index below STRATEGY_COUNT
            // is tried with all values.
            strategy.setByte(p, (byte) s);
            for (int v : VALUES) {
                p.setValue(v);
                assertEquals("strategy " + s, v, p.getValue());
            }
        }
    }

    @Test
    public void alteredMemoryIsDetected() throws Exception {
        ProtectedInt p = new ProtectedInt(42);
        Field primary = field("primaryValue");
        // Flipping the lowest bit of the stored field, with nothing else changed, must be caught
        // by the next getValue.
        primary.setInt(p, primary.getInt(p) ^ 1);
        try {
            p.getValue();
            fail("altered value read back");
        } catch (RuntimeException expected) {
            assertEquals("Memory value cheated.", expected.getMessage());
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = ProtectedInt.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
