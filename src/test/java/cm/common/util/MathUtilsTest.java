package cm.common.util;

import java.lang.reflect.Method;

import org.junit.Test;

public class MathUtilsTest {

    /** The class's own self-test: combinations, pairs and TextBuilder output, checked by assert. */
    @Test
    public void selfTestPassesWithAssertionsOn() throws Exception {
        boolean enabled = false;
        assert enabled = true;
        if (!enabled) {
            throw new AssertionError("run with -ea");
        }
        Method selfTest = MathUtils.class.getDeclaredMethod("runSelfTest");
        selfTest.setAccessible(true);
        selfTest.invoke(null);
    }
}
