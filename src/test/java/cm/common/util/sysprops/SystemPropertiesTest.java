/*
 * Writes property files into a JUnit temporary folder and applies them with
 * applyEncodedProperties. A plain file sets only properties that are still unset, reads non-ASCII
 * values as UTF-8 and returns true. A missing file, or plain text passed with the encoded flag,
 * returns false and sets nothing. The properties are cleared after each test.
 */
package cm.common.util.sysprops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SystemPropertiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void clear() {
        System.clearProperty("sysprops.test.new");
        System.clearProperty("sysprops.test.kept");
    }

    @Test
    public void plainFileFillsOnlyMissingSystemProperties() throws Exception {
        File file = tmp.newFile("system.properties");
        // The file is UTF-8, so the accented value checks the charset used when reading.
        Files.write(file.toPath(), "sysprops.test.new=\u00e9t\u00e9\nsysprops.test.kept=file\n".getBytes(StandardCharsets.UTF_8));
        // Set beforehand, so the file's value for this key must be ignored.
        System.setProperty("sysprops.test.kept", "set");

        assertTrue(SystemProperties.applyEncodedProperties(file.getPath(), false));
        assertEquals("\u00e9t\u00e9", System.getProperty("sysprops.test.new"));
        assertEquals("set", System.getProperty("sysprops.test.kept"));
    }

    @Test
    public void missingOrEncodedResourceReportsFailure() throws Exception {
        assertFalse(SystemProperties.applyEncodedProperties(new File(tmp.getRoot(), "none.properties").getPath(), false));

        File file = tmp.newFile("system.properties.obf");
        Files.write(file.toPath(), "sysprops.test.new=1".getBytes(StandardCharsets.UTF_8));
        // With the encoded flag, plain text is not accepted: the call returns false and the
        // property stays unset.
        assertFalse(SystemProperties.applyEncodedProperties(file.getPath(), true));
        assertEquals(null, System.getProperty("sysprops.test.new"));
    }
}
