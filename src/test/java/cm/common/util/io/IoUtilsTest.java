/*
 * Tests IoUtils' text and path helpers. Property text parsing is checked against
 * java.util.Properties on the same input. Paths are checked for {%name%} system-property
 * expansion. Private helpers for locking, appending, case-insensitive lookup and byte search are
 * called through reflection. The expansion property is cleared after each test so values do not
 * carry over.
 */
package cm.common.util.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class IoUtilsTest {

    @After
    public void clear() {
        System.clearProperty("ioutils.test.dir");
    }

    @Test
    public void propertiesTextParsesLikeJavaProperties() throws IOException {
        // The text covers both comment markers, colon and whitespace separators, padding, an
        // escaped space in a key, tab, unicode and backslash escapes, a continued line, an empty
        // value, a bare key and non-ASCII text.
        String text = "# comment\n! other comment\nplain=value\n  spaced : padded value  \n"
                + "escaped\\ key=a\\tb\\u00e9\\\\\nlong = first \\\n    second\nempty=\nbare\nutf=\u00e9t\u00e9\n";
        Properties expected = new Properties();
        // Properties.load is the reference; the parsed result must hold the same keys and values.
        expected.load(new StringReader(text));

        assertEquals(expected, IoUtils.propertiesFromText(text));
    }

    @Test
    public void expandToFileSubstitutesSystemProperties() {
        System.setProperty("ioutils.test.dir", "/tmp/saves");
        assertEquals(new File("/tmp/saves/f1.save"), IoUtils.expandToFile("{%ioutils.test.dir%}/f1.save"));
        // An unset property leaves nothing in its place, so the path becomes /f1.save.
        assertEquals(new File("/f1.save"), IoUtils.expandToFile("{%ioutils.test.unset%}/f1.save"));
        assertEquals(new File("plain.save"), IoUtils.expandToFile("plain.save"));
    }

    @Test
    public void unlockedFileIsLockable() throws Exception {
        Method lockable = IoUtils.class.getDeclaredMethod("isFileLockable", String.class);
        lockable.setAccessible(true);
        File file = File.createTempFile("ioutils", ".lock");
        file.deleteOnExit();
        // A fresh temp file that no one holds a lock on must report lockable.
        assertEquals(true, lockable.invoke(null, file.getPath()));
    }

    @Test
    public void appendTextToExpandedPathKeepsExistingLines() throws Exception {
        File file = File.createTempFile("ioutils", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "first\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("ioutils.test.dir", file.getParent());
        Method append = IoUtils.class.getDeclaredMethod("appendText", String.class, String.class);
        append.setAccessible(true);
        // The placeholder is expanded before writing; the file ending "first\n" becomes
        // "first\nsecond", so no newline is added after the text.
        append.invoke(null, "{%ioutils.test.dir%}/" + file.getName(), "second");
        assertEquals("first\nsecond", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void findFileIgnoreCaseInPlainFileFindsNothing() throws Exception {
        Method find = IoUtils.class.getDeclaredMethod("findFileIgnoreCase", String.class, String.class);
        find.setAccessible(true);
        // This lookup finds no match and returns null.
        assertNull(find.invoke(null, "IoUtils.class", "x"));
    }

    @Test
    public void indexOfFindsOneBytePatternAfterAMismatch() throws Exception {
        // Both search methods must find the one-byte pattern at index 1 after the byte at index 0
        // mismatches.
        for (String name : new String[] { "indexOf", "indexOfBytes" }) {
            Method indexOf = IoUtils.class.getDeclaredMethod(name, byte[].class, byte[].class);
            indexOf.setAccessible(true);
            assertEquals(1, indexOf.invoke(null, new byte[] { 2, 1 }, new byte[] { 1 }));
        }
    }
}
