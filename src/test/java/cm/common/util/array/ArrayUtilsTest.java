/*
 * Exercises ArrayUtils' list and array helpers in one test on small inputs. Two shared callbacks
 * feed the filter, find and count calls: an even-number predicate and a string-length matcher. The
 * numbers list is changed in place by addAll, so later assertions see the grown list.
 */
package cm.common.util.array;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ArrayUtilsTest {

    /**
     * Accepts even integers; a null element would throw when it is unboxed for the remainder.
     */
    private static final ElementPredicate<Integer> EVEN = new ElementPredicate<Integer>() {
        public boolean accepts(Integer element) {
            return element % 2 == 0;
        }
    };

    /**
     * Matches a string to an integer key when its length equals the key; b is unboxed for the
     * comparison, so a null key throws.
     */
    private static final PairMatcher<String, Integer> LENGTH = new PairMatcher<String, Integer>() {
        public boolean matches(String a, Integer b) {
            return a.length() == b;
        }
    };

    /** The members the game calls: filter, contains, append, addAll, find, count, nextAfter, isEmpty. */
    @Test
    public void membersUnderTheNamesTheGameCalls() {
        List<Integer> numbers = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4));
        // Only 2 and 4 pass EVEN, and they keep their input order in both the list and the array
        // form.
        assertEquals(Arrays.asList(2, 4), ArrayUtils.filter(numbers, EVEN));
        assertArrayEquals(new Integer[]{2, 4}, ArrayUtils.filter(Integer.class, new Integer[]{1, 2, 3, 4}, EVEN));
        assertTrue(ArrayUtils.contains(numbers, 3));
        assertFalse(ArrayUtils.contains(numbers, 5));
        assertArrayEquals(new String[]{"a", "b"}, ArrayUtils.append(new String[]{"a"}, "b"));
        // addAll changes the list in place; the single-value and array forms both append at the
        // end.
        ArrayUtils.addAll(numbers, 5);
        ArrayUtils.addAll(numbers, new Integer[]{6, 7});
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), numbers);

        String[] words = {"go", "ride", "bike"};
        // Both "ride" and "bike" have length 4, and find returns the first in order, while count
        // below sees both.
        assertEquals("ride", ArrayUtils.find(words, 4, LENGTH));
        assertEquals("go", ArrayUtils.find(Arrays.asList(words), 2, LENGTH));
        assertNull(ArrayUtils.find(words, 9, LENGTH));
        assertEquals(2, ArrayUtils.count(Arrays.asList(words), 4, LENGTH));

        Object[] pairs = {"easy", 1, "hard", 3};
        // The flat array holds each key followed by its value, so "hard" yields 3 and an absent
        // key yields null.
        assertEquals(Integer.valueOf(3), ArrayUtils.nextAfter("hard", pairs));
        assertNull(ArrayUtils.nextAfter("none", pairs));

        // The cast picks the array overload for the null argument.
        assertTrue(ArrayUtils.isEmpty((Object[]) null));
        assertTrue(ArrayUtils.isEmpty(new ArrayList<Integer>()));
        assertFalse(ArrayUtils.isEmpty(words));
        // A random pick has no fixed value, so only its membership in the source array is checked.
        assertTrue(Arrays.asList(words).contains(ArrayUtils.pickRandom(words)));
    }
}
