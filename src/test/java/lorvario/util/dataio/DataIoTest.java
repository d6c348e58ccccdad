/*
 * Exercises the data IO helpers. Base64Codec is compared with the JDK's Base64 encoder.
 * StandardDataIo writes a list and reads it back through its output and input fields, which the
 * test sets by hand. FileUtils lists zip entries through a filter. TemporaryFolder gives each test
 * its own directory and removes it afterwards.
 */
package lorvario.util.dataio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lorvario.util.lang.Filter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataIoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void base64RoundTripMatchesTheStandardEncoding() throws IOException {
		Base64Codec codec = new Base64Codec();
		// Inputs of 0 to 3 bytes cover each padding case: no characters, two '=', one '=', and
		// none. A longer mixed text follows.
		for (String text : new String[] { "", "M", "Ma", "Man", "lorvario 1.0?" }) {
			byte[] bytes = text.getBytes("UTF-8");
			StringWriter encoded = new StringWriter();
			// encodeStream returns the number of characters it wrote, which must equal the
			// standard encoding's length, for example 4 for the single byte of "M".
			assertEquals(Base64.getEncoder().encodeToString(bytes).length(),
					codec.encodeStream(new ByteArrayInputStream(bytes), encoded));
			assertEquals(Base64.getEncoder().encodeToString(bytes), encoded.toString());
			assertArrayEquals(bytes, codec.decodeString(encoded.toString()));
		}
	}

	@Test
	public void base64RejectsTruncatedInput() throws IOException {
		try {
			// Three characters cannot fill a four-character group, so decoding has to throw.
			new Base64Codec().decodeString("TWF");
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void listWithADateReadsBack() throws Exception {
		StandardDataIo io = new StandardDataIo();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The fields are set by hand: output receives the list, then input is pointed at the
		// written bytes before reading.
		io.output = new DataOutputStream(bytes);
		// A Date next to an int checks a type beyond plain numbers; the list read into the empty
		// ArrayList must equal the original.
		List<Object> list = Arrays.<Object> asList(new Date(1234567890L), 5);
		io.writeList(list);
		io.input = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(list, io.readList(new ArrayList<Object>()));
	}

	@Test
	public void zipListingKeepsOnlyEntriesTheFilterAccepts() throws IOException {
		File zip = folder.newFile("a.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// The entries are empty; only their names matter to the filter.
		for (String name : new String[] { "a.txt", "b.png", "c.txt" }) {
			out.putNextEntry(new ZipEntry(name));
			out.closeEntry();
		}
		out.close();

		List<ZipEntry> entries = new ArrayList<ZipEntry>();
		FileUtils.listZipEntries(zip, new Filter<ZipEntry>() {
			@Override
			public boolean accept(ZipEntry entry) {
				return entry.getName().endsWith(".txt");
			}
		}, entries);
		// The filter keeps the two .txt names in their zip order and drops b.png.
		assertEquals("[a.txt, c.txt]", entries.toString());
	}
}
