/*
 * Sets system properties named after Settings' public fields and checks how injectSystemProperties
 * parses them into a new instance. A hex int, 1 as true and an enum name are parsed. An empty
 * value and a final field keep their defaults. The properties are cleared after each test.
 */
package cm.common.util.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ReflectUtils2Test {

    /**
     * Each public field name is also the system property key read for it.
     */
    public static class Settings {
        public int reflectTestCount = 1;
        public boolean reflectTestFlag;
        public String reflectTestName = "default";
        public Thread.State reflectTestState;
        public final int reflectTestFixed = 5;
    }

    @After
    public void clear() {
        for (String key : new String[]{"reflectTestCount", "reflectTestFlag", "reflectTestName", "reflectTestState", "reflectTestFixed"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void systemPropertiesAreParsedIntoPublicFields() {
        // The 0x prefix is read as hex, giving 16.
        System.setProperty("reflectTestCount", "0x10");
        System.setProperty("reflectTestFlag", "1");
        System.setProperty("reflectTestState", "BLOCKED");
        // The final field keeps 5 even though a property is set for it.
        System.setProperty("reflectTestFixed", "9");
        // An empty value leaves the field at "default".
        System.setProperty("reflectTestName", "");

        Settings s = ReflectUtils2.injectSystemProperties(new Settings());
        assertEquals(16, s.reflectTestCount);
        assertTrue(s.reflectTestFlag);
        assertEquals(Thread.State.BLOCKED, s.reflectTestState);
        assertEquals("default", s.reflectTestName);
        assertEquals(5, s.reflectTestFixed);
    }
}
