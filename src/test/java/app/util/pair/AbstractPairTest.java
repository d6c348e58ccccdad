/*
 * Checks that AbstractPair behaves as an immutable Map.Entry and as a Comparable that orders by
 * key first and then by value.
 */
package app.util.pair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AbstractPairTest {

    @Test
    public void pairsAreMapEntriesAndSortLeftThenRight() {
        AbstractPair<String, Integer> pair = AbstractPair.of("coins", 15);
        assertEquals("coins", pair.getKey());
        assertEquals(Integer.valueOf(15), pair.getValue());
        // Equality is checked both ways against a JDK entry, and the hash codes must match, so
        // pairs mix freely with other entries in maps and sets.
        assertEquals(new AbstractMap.SimpleEntry<String, Integer>("coins", 15), pair);
        assertEquals(pair, new AbstractMap.SimpleEntry<String, Integer>("coins", 15));
        assertEquals(new AbstractMap.SimpleEntry<String, Integer>("coins", 15).hashCode(), pair.hashCode());
        assertNotEquals(pair, AbstractPair.of("coins", 16));
        // toString is "(key,value)" with no spaces.
        assertEquals("(coins,15)", pair.toString());

        List<AbstractPair<String, Integer>> list = new ArrayList<AbstractPair<String, Integer>>(Arrays.asList(
                AbstractPair.of("b", 1), AbstractPair.of("a", 2), AbstractPair.of("a", 1)));
        Collections.sort((List) list);
        // Worked order: (b,1), (a,2), (a,1) sorts to (a,1), (a,2), (b,1), so the value only breaks
        // ties between equal keys.
        assertEquals(Arrays.asList(AbstractPair.of("a", 1), AbstractPair.of("a", 2), AbstractPair.of("b", 1)), list);
    }

    @Test
    public void nullsAndImmutability() {
        AbstractPair<String, String> empty = AbstractPair.of(null, null);
        assertEquals(AbstractPair.of(null, null), empty);
        // A null key and a null value each hash to 0, as Map.Entry requires.
        assertEquals(0, empty.hashCode());
        // A null key sorts before any non-null key.
        assertTrue(AbstractPair.of(null, "x").compareTo(AbstractPair.of("a", "x")) < 0);
        try {
            empty.setValue("v");
            // Reached only if setValue did not throw, which fails the test.
            throw new AssertionError("setValue changed an immutable entry");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
