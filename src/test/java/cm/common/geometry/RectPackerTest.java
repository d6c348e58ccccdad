/*
 * Calls RectPacker's private static pack and fitsAll by reflection. pack receives AreaRect
 * instances and returns the area they were placed in. The test checks that this area is 64 by 128,
 * that every rect lies inside it, and that no two rects overlap. fitsAll reports whether all rects
 * fit into a given width and height.
 */
package cm.common.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

public class RectPackerTest {

    /**
     * setAccessible opens the private methods; invoke takes a null target because they are static.
     */
    private static Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method m = RectPacker.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    private static boolean overlap(Rectangle2 a, Rectangle2 b) {
        // The comparisons are strict, so rects that only share an edge do not count as
        // overlapping.
        return a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
                && a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight();
    }

    @Test
    public void packGrowsToAPowerOfTwoAreaAndPlacesWithoutOverlap() throws Exception {
        AreaRect<?>[] rects = {new AreaRect<Object>(40, 20), new AreaRect<Object>(30, 30),
                new AreaRect<Object>(50, 10), new AreaRect<Object>(20, 25), new AreaRect<Object>(60, 30)};
        Rectangle2 area = (Rectangle2) call("pack", new Class<?>[]{Rectangle2[].class}, (Object) rects);

        assertEquals(64, area.getWidth());
        assertEquals(128, area.getHeight());
        for (int i = 0; i < rects.length; i++) {
            assertTrue(rects[i].getX() >= 0 && rects[i].getX() + rects[i].getWidth() <= area.getWidth());
            assertTrue(rects[i].getY() >= 0 && rects[i].getY() + rects[i].getHeight() <= area.getHeight());
            for (int j = i + 1; j < rects.length; j++) {
                assertFalse(i + " overlaps " + j, overlap(rects[i], rects[j]));
            }
        }
    }

    @Test
    public void fitsAllReportsWhetherEveryRectFits() throws Exception {
        Class<?>[] types = {int.class, int.class, Rectangle2[].class};
        // Two 32 by 32 squares fill 64 by 32 exactly, side by side, but a 32 by 32 area holds only
        // one of them.
        Rectangle2[] two = {new AreaRect<Object>(32, 32), new AreaRect<Object>(32, 32)};
        assertTrue((Boolean) call("fitsAll", types, 64, 32, two));
        assertFalse((Boolean) call("fitsAll", types, 32, 32, two));
    }
}
