/*
 * Static helpers for reading, writing, copying, compressing, listing and deleting files, streams
 * and resources, plus a parser for properties text. Several readers and writers share a few cores:
 * copyStream and copyReaderLimited move the data, resolveUrl and openResource turn "classpath:",
 * URL or path locators into streams, and resolveSystemPath expands "{%name%}" markers and "../"
 * segments in path strings. loadPropertiesFrom reads logical lines through LogicalLineReader and
 * unescapes keys and values with unescapeProperty. Text uses UTF-8 unless an encoding is passed.
 * The cached temp directory is the only mutable static state.
 */
package lorvario.util.dataio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import lorvario.util.lang.Filter;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.reflect.ReflectionUtils;

/**
 * File utilities.
 */
public class FileUtils {

	/**
	 * Charset name used by every text read and write below that takes no explicit encoding.
	 */
	public static final String ENCODING_UTF8 = "UTF-8";

	/**
	 * Locator prefix that makes resolveUrl look the rest of the string up through
	 * LangUtils.classLoader instead of parsing it as a URL or file path.
	 */
	public static final String CLASSPATH_PREFIX = "classpath:";
	public static final String FILE_PREFIX = "file:";

	public static final String USER_DIR_PROPERTY = "user.dir";
	public static final String PARENT_DIR_PREFIX = "../";
	public static final String CURRENT_DIR = ".";
	public static final String FILE_URL_PREFIX = "file:/";

	/**
	 * Markers around a system property name in paths; "{%user.home%}/x" becomes that property's
	 * value followed by "/x", and an unset property becomes empty text.
	 */
	public static final String PROPERTY_START = "{%";
	public static final String PROPERTY_END = "%}";

	private FileUtils() {
	}

	/**
	 * Accepts null and swallows any exception thrown by close, so it can sit in finally blocks
	 * without masking the failure being propagated.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception ex) {
			// ignored
		}
	}

	public static DataOutputBuffer newDataOutputBuffer() {
		return new DataOutputBuffer();
	}

	/**
	 * Returns null instead of throwing when the file cannot be read; the stack trace is printed to
	 * standard error.
	 */
	private static byte[] readFileQuietly(File file) {
		byte[] b = null;
		try {
			b = readFileBytes(file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return b;
	}

	/**
	 * The array is sized from the file length at the time of the call; the stream is closed on
	 * every path, including failure.
	 */
	public static byte[] readFileBytes(File file) throws IOException {
		InputStream is = openInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			is.read(data);
			return data;
		} finally {
			closeQuietly(is);
		}
	}

	/**
	 * Decodes as UTF-8 and returns each line without its terminator; an empty file gives an empty
	 * array, and the reader is closed even if reading fails.
	 */
	private static String[] readLinesArray(String fileName) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader r = null;

		try {
			File file = new File(fileName);
			FileInputStream fis = new FileInputStream(file);
			r = new BufferedReader(new InputStreamReader(fis, ENCODING_UTF8));

			for (;;) {
				String line = r.readLine();
				if (line != null) {
					lines.add(line);
				} else {
					break;
				}
			}
		} finally {
			closeQuietly(r);
		}

		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * Copies one byte at a time until read returns -1; the stream is left open for the caller.
	 */
	private static byte[] readAllBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		int i = in.read();

		while (i >= 0) {
			out.write(i);
			i = in.read();
		}

		out.flush();

		return out.toByteArray();
	}

	public static BufferedInputStream buffered(InputStream in) {
		return new BufferedInputStream(in);
	}

	private static BufferedReader bufferedReader(Reader reader) {
		return new BufferedReader(reader);
	}

	private static BufferedOutputStream bufferedOutput(OutputStream out) {
		return new BufferedOutputStream(out);
	}

	public static DataOutputStream dataOutput(OutputStream out) {
		return new DataOutputStream(out);
	}

	private static DataInputStream dataInputFromBytes(byte[] bytes) {
		return dataInput(new ByteArrayInputStream(bytes));
	}

	public static DataInputStream dataInput(InputStream in) {
		return new DataInputStream(in);
	}

	private static BufferedWriter bufferedWriter(Writer writer) {
		return new BufferedWriter(writer);
	}

	/**
	 * The caller owns the returned buffered stream and must close it.
	 */
	public static BufferedInputStream openInputStream(File file)
			throws IOException {
		return buffered(new FileInputStream(file));
	}

	/**
	 * Checked failures are handed to LangUtils.rethrow instead of being declared, so callers need
	 * no checked-exception handling.
	 */
	public static BufferedInputStream openInputStreamQuietly(File file) {
		BufferedInputStream is = null;
		try {
			is = openInputStream(file);
		} catch (Exception ex) {
			LangUtils.rethrow(ex);
		}
		return is;
	}

	public static BufferedOutputStream openOutputStream(File file)
			throws FileNotFoundException {
		return bufferedOutput(new FileOutputStream(file));
	}

	/**
	 * Creates or truncates the file and encodes written text as UTF-8.
	 */
	public static BufferedWriter openWriter(File file)
			throws FileNotFoundException, UnsupportedEncodingException {
		FileOutputStream stream = new FileOutputStream(file);
		return new BufferedWriter(new OutputStreamWriter(stream, ENCODING_UTF8));
	}

	private static BufferedReader openReader(File file)
			throws FileNotFoundException, UnsupportedEncodingException {
		FileInputStream stream = new FileInputStream(file);
		return new BufferedReader(new InputStreamReader(stream, ENCODING_UTF8));
	}

	/**
	 * A limit of -1 makes copyReaderLimited read until end of input; the reader itself is left
	 * open.
	 */
	private static String readString(Reader reader) throws IOException {
		StringWriter writer = new StringWriter();
		copyReaderLimited(reader, writer, -1);
		return writer.toString();
	}

	/**
	 * copyStream closes both the file stream and the byte buffer before the bytes are decoded as
	 * UTF-8.
	 */
	private static String readFileString(File file) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyStream(openInputStream(file), out, true, true);
		byte[] arr = out.toByteArray();
		return new String(arr, ENCODING_UTF8);
	}

	/**
	 * The input is left open for the caller; only the in-memory output is closed.
	 */
	private static byte[] readStreamBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyStream(in, out, false, true);
		return out.toByteArray();
	}

	private static byte[] readFileContent(File file) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyStream(openInputStream(file), out, true, true);
		return out.toByteArray();
	}

	/**
	 * Builds a classpath locator from the class name, e.g. lorvario.util.dataio.FileUtils with
	 * ".properties" gives "classpath:lorvario/util/dataio/FileUtils.properties".
	 */
	private static String classpathLocation(Class<?> cl, String suffix) {
		return CLASSPATH_PREFIX
				+ cl.getName().replace('.', '/').concat(suffix);
	}

	/**
	 * Tries three readings in order: a "classpath:" prefix is looked up as a class-loader resource
	 * and fails with FileNotFoundException if absent; otherwise the text is parsed as a URL; if
	 * that fails it is treated as a file path.
	 */
	public static URL resolveUrl(String resource) throws FileNotFoundException {
		if (resource == null) {
			throw new NullPointerException("Null resource");
		}

		URL url = null;

		if (resource.startsWith(CLASSPATH_PREFIX)) {
			String path = resource.substring(CLASSPATH_PREFIX.length());
			url = LangUtils.classLoader.getResource(path);
			if (url == null) {
				throw new FileNotFoundException("Classpath resource not found: "
						+ path);
			}
		} else {
			try {
				url = new URL(resource);
			} catch (MalformedURLException ex) {
				try {
					File f = new File(resource);

					// A path that is neither a URL nor an existing file leaves url null, and null
					// is returned rather than thrown.
					if (f.exists()) {
						url = f.toURI().toURL();
					}
				} catch (MalformedURLException ex2) {
					throw new FileNotFoundException("Resource location ["
							+ resource
							+ "] is neither a URL not a well-formed file path");
				}
			}
		}

		return url;
	}

	/**
	 * Turns the null that resolveUrl gives for a missing file into FileNotFoundException; the
	 * caller must close the returned stream.
	 */
	public static InputStream openResource(String loc) throws IOException {
		URL url = resolveUrl(loc);
		if (url == null) {
			throw new FileNotFoundException("Resource not found: " + loc);
		}
		return url.openStream();
	}

	/**
	 * openResource's checked exceptions go through LangUtils.rethrow so this can be used where no
	 * exception is declared.
	 */
	private static InputStream openResourceQuietly(String path) {
		InputStream in = null;
		try {
			in = openResource(path);
		} catch (Exception ex) {
			LangUtils.rethrow(ex);
		}
		return in;
	}

	/**
	 * The encoding name must be one the platform supports, otherwise the InputStreamReader
	 * constructor throws UnsupportedEncodingException.
	 */
	private static Reader readerFor(String resourceName, String encoding)
			throws IOException {
		InputStream in = openResource(resourceName);
		return new InputStreamReader(in, encoding);
	}

	private static Reader openUtf8Reader(String path) throws IOException {
		InputStream in = openResource(path);
		return new InputStreamReader(in, ENCODING_UTF8);
	}

	/**
	 * Reads the whole resource into memory; the input is closed in finally even if copying fails.
	 */
	private static byte[] readResourceBytes(String resourceName)
			throws IOException {
		InputStream in = openResource(resourceName);

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			FileUtils.copyStream(in, out, false, true);
			return out.toByteArray();
		} finally {
			closeQuietly(in);
		}
	}

	private static String readResourceStringWithEncoding(String resourceName,
			String encoding) throws IOException {
		byte[] bytes = readResourceBytes(resourceName);
		return new String(bytes, encoding);
	}

	public static String readResourceString(String resourceName)
			throws IOException {
		byte[] bytes = readResourceBytes(resourceName);
		return new String(bytes, ENCODING_UTF8);
	}

	/**
	 * Parses the resource as UTF-8 text with loadPropertiesFrom rather than Properties.load, and
	 * closes the reader afterwards.
	 */
	public static Properties loadProperties(String resourceName)
			throws IOException {
		Reader reader = openUtf8Reader(resourceName);
		try {
			return loadPropertiesFrom(reader);
		} finally {
			closeQuietly(reader);
		}
	}

	/**
	 * Lines come back in order without terminators; closing the BufferedReader also closes the
	 * underlying resource stream.
	 */
	private static List<String> readResourceLines(String resourceName)
			throws IOException {
		List<String> lines = new ArrayList<String>();

		Reader reader = openUtf8Reader(resourceName);
		BufferedReader br = new BufferedReader(reader);

		try {
			String line;
			while ((line = br.readLine()) != null) {
				lines.add(line);
			}
		} finally {
			closeQuietly(br);
		}

		return lines;
	}

	/**
	 * Same result as classpathLocation, but a null suffix is allowed and simply left out.
	 */
	private static String classpathLocationOf(Class<?> cl, String suffix) {
		StringBuilder sb = new StringBuilder(CLASSPATH_PREFIX);
		sb.append(cl.getName().replace('.', '/'));
		if (suffix != null) {
			sb.append(suffix);
		}
		return sb.toString();
	}

	/**
	 * Only backslashes change, so the result uses forward slashes on any platform; a relative File
	 * stays relative.
	 */
	public static String toUnixPath(File file) {
		return file.getPath().replace('\\', '/');
	}

	/**
	 * Returns null when the name has no dot or ends with one: "a.tar.gz" gives "gz", "a." gives
	 * null.
	 */
	private static String fileExtension(File file) {
		String name = file.getName();
		int pos = name.lastIndexOf(".");
		return pos == -1 || pos >= name.length() - 1 ? null : name
				.substring(pos + 1);
	}

	private static String extensionOf(String name) {
		int pos = name.lastIndexOf(".");
		return pos == -1 || pos >= name.length() - 1 ? null : name
				.substring(pos + 1);
	}

	/**
	 * Strips only the last extension: "a.tar.gz" gives "a.tar"; a name with no dot or a trailing
	 * dot, such as "a.", comes back unchanged.
	 */
	private static String getBaseName(File file) {
		String name = file.getName();
		int pos = name.lastIndexOf(".");
		return pos == -1 || pos >= name.length() - 1 ? name : name.substring(0,
				pos);
	}

	private static String removeExtension(String name) {
		int pos = name.lastIndexOf(".");
		return pos == -1 || pos >= name.length() - 1 ? name : name.substring(0,
				pos);
	}

	/**
	 * Every entry of src is attempted even after a failed rename; failures are gathered and thrown
	 * together as one IOException at the end. The array lists destination paths in listing order
	 * and is null when src cannot be listed.
	 */
	private static File[] moveAllFiles(File src, File dst) throws IOException {
		File list[] = null;
		File sources[] = src.listFiles();
		StringBuilder examples = null;

		if (sources != null) {
			list = new File[sources.length];

			for (int i = 0; i < sources.length; i++) {
				File fileSrc = sources[i];
				File fileDst = new File(dst, fileSrc.getName());

				list[i] = fileDst;

				if (!fileSrc.renameTo(fileDst)) {
					if (examples == null) {
						examples = new StringBuilder();
					}

					examples.append("ERROR: file rename failed: fileSrc="
							+ fileSrc + ", fileDst=" + fileDst + "\r\n");
				}
			}
		}

		if (examples != null) {
			throw new IOException(examples.toString());
		}

		return list;
	}

	/**
	 * Deletes everything below base depth-first but not base itself. With ex true the first
	 * failure is thrown; with ex false failures go into errorLog, which must be non-null, and one
	 * IOException listing them all is thrown at the end.
	 */
	private static void deleteContents(File base, boolean ex,
			List<String> errorLog) throws IOException {
		File list[] = base.listFiles();

		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				if (list[i].isDirectory()) {
					try {
						deleteContents(list[i], ex, errorLog);
					} catch (IOException e2) {
						if (ex) {
							throw e2;
						}
					}
				}

				if (!list[i].delete()) {
					final String error = "File delete failed: "
							+ list[i].getAbsolutePath();
					errorLog.add(error);
					if (ex) {
						// The message is the first logged failure, which is the one just added
						// unless the caller passed a non-empty log.
						throw new IOException(errorLog.iterator().next());
					}
				}
			}
		}

		if (errorLog != null && errorLog.size() > 0) {
			throw new IOException(errorLog.toString());
		}
	}

	private static void deleteDirectory(File base) throws IOException {
		deleteContents(base, true, new ArrayList<String>());
	}

	/**
	 * Children go before their directory, since File.delete removes only empty directories; the
	 * first child that cannot be deleted stops the walk with false, keeping earlier deletions. A
	 * plain file is simply deleted.
	 */
	private static boolean deleteRecursively(File dir) {
		boolean ok = false;
		if (dir.exists() && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				ok = deleteRecursively(new File(dir, children[i]));
				if (!ok) {
					return false; // abort deletion
				}
			}
		}

		return dir.delete();
	}

	/**
	 * Copies in 16 KiB chunks until read returns -1 and returns the number of bytes written. The
	 * streams are closed in finally according to the two flags, so callers decide ownership even
	 * when copying fails.
	 */
	private static long copyStream(InputStream in, OutputStream out,
			boolean closeIn, boolean closeOut) throws IOException {
		try {
			long skip = 0;

			if (skip > 0) {
				in.skip(skip);
			}

			byte buffer[] = new byte[16 * 1024];

			long length = -1;

			long total = 0;
			int count;

			// With length at -1 the copy is unbounded and stops only at end of input.
			while (length != 0 && (count = in.read(buffer)) != -1) {
				if (length >= 0 && length - count <= 0) {
					count = (int) (count - length);
				}

				out.write(buffer, 0, count);
				length -= count;
				total += count;
			}

			return total;
		} finally {
			if (closeIn) {
				closeQuietly(in);
			}
			if (closeOut) {
				closeQuietly(out);
			}
		}
	}

	private static long copyStreamOnly(InputStream in, OutputStream out)
			throws IOException {
		return copyStream(in, out, false, false);
	}

	private static long copyStreamClosing(InputStream in, OutputStream out,
			boolean closeIn) throws IOException {
		return copyStream(in, out, closeIn, true);
	}

	private static long copyStreamUnclosed(InputStream in, OutputStream out)
			throws IOException {
		return copyStream(in, out, false, false);
	}

	private static long copyReader(Reader in, Writer out) throws IOException {
		long skip = 0;

		if (skip > 0) {
			in.skip(skip);
		}

		char buf[] = new char[8192];

		long length = -1;
		int count;
		long total = 0;

		while (length != 0 && (count = in.read(buf)) != -1) {
			if (length >= 0 && count - length > 0) {
				count = (int) length;
			}

			out.write(buf, 0, count);
			length -= count;
			total += count;
		}

		return total;
	}

	/**
	 * A negative length copies until end of input; otherwise at most length chars are copied by
	 * clipping the last chunk, e.g. length 10 with a full 8192-char read writes 10 chars and ends
	 * the loop. Neither side is closed.
	 */
	private static long copyReaderLimited(Reader in, Writer out, long length)
			throws IOException {
		long skip = 0;

		if (skip > 0) {
			in.skip(skip);
		}

		char buf[] = new char[8192];

		int count;
		long total = 0;

		while (length != 0 && (count = in.read(buf)) != -1) {
			if (length >= 0 && count - length > 0) {
				count = (int) length;
			}

			out.write(buf, 0, count);
			length -= count;
			total += count;
		}

		return total;
	}

	/**
	 * If the destination cannot be opened, the already-opened source is closed before rethrowing
	 * so its file handle is not leaked; otherwise copyStream closes both.
	 */
	private static long copyFile(File src, File dst) throws IOException {
		InputStream in = buffered(new FileInputStream(src));
		OutputStream out;
		try {
			out = bufferedOutput(new FileOutputStream(dst));
		} catch (IOException e) {
			closeQuietly(in);
			throw e;
		}
		return copyStream(in, out, true, true);
	}

	private static long copyFileAlt(File src, File dst) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(src));
		OutputStream out;
		try {
			out = new BufferedOutputStream(new FileOutputStream(dst));
		} catch (IOException e) {
			closeQuietly(in);
			throw e;
		}
		return copyStream(in, out, true, true);
	}

	/**
	 * The caller's input stays open; the file output is always closed.
	 */
	private static long copyStreamToFile(InputStream in, File dst)
			throws IOException {
		OutputStream out = new BufferedOutputStream(new FileOutputStream(dst));

		try {
			return copyStream(in, out, false, true);
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * Writes the UTF-8 bytes of data to dst, replacing any existing content.
	 */
	private static long copyStringToFile(String data, File dst)
			throws IOException {
		return copyStreamToFile(new ByteArrayInputStream(
				data.getBytes(ENCODING_UTF8)), dst);
	}

	/**
	 * Closing the deflater stream writes the remaining compressed data and the stream trailer, so
	 * toByteArray must come after close or the output would be truncated.
	 */
	private static byte[] deflate(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DeflaterOutputStream out = new DeflaterOutputStream(bos);
		out.write(data);
		out.close();
		bos.close();
		return bos.toByteArray();
	}

	private static byte[] deflateString(String data) throws IOException {
		byte[] bytes = data.getBytes("utf-8");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DeflaterOutputStream out = new DeflaterOutputStream(bos);

		out.write(bytes);
		out.close();
		bos.close();

		return bos.toByteArray();
	}

	/**
	 * Expects zlib data as produced by deflate; malformed input fails with a ZipException, an
	 * IOException, during the copy.
	 */
	private static byte[] inflate(byte[] data) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		InflaterInputStream in = new InflaterInputStream(bis);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// The copy leaves the streams open, so they are closed explicitly just below.
		copyStreamUnclosed(in, bos);

		in.close();
		bis.close();
		bos.close();

		return bos.toByteArray();
	}

	/**
	 * Inverse of deflateString: inflates, then decodes the bytes as UTF-8.
	 */
	private static String inflateToString(byte[] data) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		InflaterInputStream in = new InflaterInputStream(bis);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		copyStreamUnclosed(in, bos);

		in.close();
		bis.close();
		bos.close();

		byte[] out = bos.toByteArray();

		return new String(out, "utf-8");
	}

	/**
	 * Returns the index where pattern first occurs in search, or -1. j holds the start of the
	 * current candidate or -1 while scanning for pattern[0]. Example: search {1,2,1,3}, pattern
	 * {1,3} fails at index 1, finds 1 at index 2, matches 3 at index 3 and returns 2.
	 */
	private static int indexOfBytes(byte[] search, byte[] pattern) {
		int i = 0;
		int j = 0;

		int ix = -1;

		while (ix == -1 && i < search.length) {
			if (j == -1) {
				if (search[i] == pattern[0]) {
					j = i;
				}
			} else {
				if (search[i] != pattern[i - j]) {
					// Setting i back to j and then incrementing resumes at the byte after the
					// failed candidate start, so overlapping occurrences are not skipped.
					i = j;
					j = -1;
				} else if ((i - j) == pattern.length - 1) {
					ix = j;
				}
			}

			i++;
		}

		return ix;
	}

	private static int indexOfBytesAlt(byte[] search, byte[] pattern) {
		int i = 0;
		int j = 0;

		int ix = -1;

		while (ix == -1 && i < search.length) {
			if (j == -1) {
				if (search[i] == pattern[0]) {
					j = i;
				}
			} else {
				if (search[i] != pattern[i - j]) {
					i = j;
					j = -1;
				} else if ((i - j) == pattern.length - 1) {
					ix = j;
				}
			}

			i++;
		}

		return ix;
	}

	/**
	 * len is clipped to the bytes available after start: a 10-byte array with start 8 and len 5
	 * gives 2 bytes.
	 */
	private static byte[] copyOfRange(byte[] arr, int start, int len) {
		byte[] dst = new byte[Math.min(len, arr.length - start)];

		for (int i = 0; i < dst.length; i++) {
			dst[i] = arr[i + start];
		}

		return dst;
	}

	/**
	 * Opens the file read-write, which creates it if missing, and tries a non-blocking lock.
	 * Returns true when another holder has the lock or when any step throws; lock, channel and
	 * file are released in finally in reverse order of acquisition.
	 */
	private static boolean isFileLocked(String fileName) {
		boolean ret = true;

		RandomAccessFile f = null;
		FileChannel channel = null;
		FileLock lock = null;

		try {
			f = new RandomAccessFile(fileName, "rw");
			channel = f.getChannel();
			lock = channel.tryLock();
			ret = lock == null;
		} catch (Exception ex) {
		} finally {
			if (lock != null) {
				try {
					lock.release();
				} catch (Exception ex2) {
				}
			}

			if (channel != null) {
				try {
					channel.close();
				} catch (Exception ex2) {
				}
			}

			if (f != null) {
				try {
					f.close();
				} catch (Exception ex2) {
				}
			}
		}

		return ret;
	}

	/**
	 * Relative references are resolved against base when one is given. URI.resolve returns the
	 * reference unchanged for an opaque base, so that case falls back to the URL constructor,
	 * which resolves the text through the base URL's protocol handler.
	 */
	public static URI resolveUri(String resource, URI base)
			throws URISyntaxException, MalformedURLException {
		URI uri = new URI(resource);
		if (!uri.isAbsolute()) {
			if (base != null) {
				uri = base.resolve(uri);
			}
			if (!uri.isAbsolute() && base != null && base.isOpaque()) {
				uri = new URL(base.toURL(), resource).toURI();
			}
		}
		return uri;
	}

	private static URI toUri(String resource) throws URISyntaxException,
			MalformedURLException {
		return resolveUri(resource, null);
	}

	/**
	 * The resolved URI must be an absolute hierarchical file: URI, otherwise the File constructor
	 * throws IllegalArgumentException.
	 */
	private static File toFile(String resource, URI base)
			throws MalformedURLException, URISyntaxException {
		URI uri = resolveUri(resource, base);

		return new File(uri);
	}

	/**
	 * Each space becomes "%20"; quoting makes both the pattern and the replacement literal, and
	 * strings without spaces are returned as is.
	 */
	private static String encodeSpaces(String path) {
		return path.indexOf(' ') != -1 ? path.replaceAll(Pattern.quote(" "),
				Matcher.quoteReplacement("%20")) : path;
	}

	private static InputStream openUriStream(URI uri) throws IOException {
		return uri.toURL().openConnection().getInputStream();
	}

	public static InputStream openUrlStream(URL url) throws IOException {
		return url.openConnection().getInputStream();
	}

	/**
	 * Collects every line until end of input; the reader is left open.
	 */
	private static List<String> readLines(Reader r) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader br = new BufferedReader(r);
		String line = null;

		while ((line = br.readLine()) != null) {
			lines.add(line);
		}

		return lines;
	}

	/**
	 * Returns the user-root preferences node named by the class's fully qualified name, creating
	 * it if absent.
	 */
	private static Preferences preferencesFor(Class<?> cl) {
		String name = cl.getName();
		return Preferences.userRoot().node(name);
	}

	private static Preferences preferencesNode(String path) {
		return Preferences.userRoot().node(path);
	}

	/**
	 * Filled lazily by getTempDir and shared by all callers for the life of the class.
	 */
	private static File tempDir;

	/**
	 * Finds the temp directory by creating a temp file, keeping its parent and deleting the file;
	 * the result is cached, so the file system is touched only on the first call.
	 */
	private static File getTempDir() throws IOException {
		if (tempDir == null) {
			File tempFile = File.createTempFile(System.currentTimeMillis()
					+ "", "tmp");
			tempDir = tempFile.getParentFile();
			tempFile.delete();
		}
		return tempDir;
	}

	// -------------------------------------------------
	// URL and paths

	private static URL fileToUrl(String path) throws MalformedURLException {
		File file = new File(path);
		return file.toURI().toURL();
	}

	/**
	 * Resolves path against the working directory taken from the user.dir system property.
	 */
	private static File resolveUserFile(String path) {
		return new File(System.getProperty(USER_DIR_PROPERTY), path);
	}

	private static File getUserDir() {
		return new File(System.getProperty(USER_DIR_PROPERTY));
	}

	private static String classpathPrefixed(String location) {
		return CLASSPATH_PREFIX + location;
	}

	/**
	 * Expands "{%name%}" markers from system properties, then, if the text contains "../",
	 * resolves it against the current directory's URI and turns the resulting file: URI back into
	 * a platform path. Every "{%" must be closed by "%}".
	 */
	public static File resolveSystemPath(String p) {
		// 1. Expand system properties
		// 2. Resolve parent paths

		int i = 0;
		int j = 0;
		StringBuilder sb = null;

		// Stage 1: Expand properties
		while ((i = p.indexOf(PROPERTY_START, j)) != -1) {
			if (sb == null) {
				sb = new StringBuilder(p.length() + 64);
			}
			sb.append(p.subSequence(j, i));
			j = p.indexOf(PROPERTY_END, i);
			String pr = System.getProperty(p.substring(i + 2, j), "");
			sb.append(pr);
			// Steps over the two characters of the end marker so the next search and the tail copy
			// start after it.
			j += 2;
		}

		if (sb != null) {
			sb.append(p.substring(j));
		}

		// When no marker was found sb stays null and p is used unchanged.
		p = sb != null ? sb.toString() : p;

		// Stage 2: Parent dirs
		if (p.indexOf(PARENT_DIR_PREFIX) != -1) {
			// The working directory's URI serves as base; resolve removes the dot segments, so
			// "a/../b" ends as an absolute file: URI for b under the working directory.
			p = new File(CURRENT_DIR).toURI().resolve(p) + "";
			// Only file: results are converted back to a platform path; any other result is kept
			// as URI text.
			if (p.startsWith(FILE_URL_PREFIX)) {
				p = new File(URI.create(p)).getPath();
			}
		}

		return new File(p);
	}

	/**
	 * Same marker expansion as the first stage of resolveSystemPath, without the parent-directory
	 * step.
	 */
	private static String expandProperties(String s) {
		int i = 0;
		int j = 0;
		StringBuilder sb = null;

		// Stage 1: Expand properties
		while ((i = s.indexOf(PROPERTY_START, j)) != -1) {
			if (sb == null) {
				sb = new StringBuilder(s.length() + 64);
			}
			sb.append(s.subSequence(j, i));
			j = s.indexOf(PROPERTY_END, i);
			String pr = System.getProperty(s.substring(i + 2, j), "");
			sb.append(pr);
			j += 2;
		}

		if (sb != null) {
			sb.append(s.substring(j));
		}

		s = sb != null ? sb.toString() : s;

		return s;
	}

	/**
	 * The regex must match the whole file name because matches() is used; the directory argument
	 * is ignored.
	 */
	private static FilenameFilter regexFilenameFilter(String _regex) {
		final Pattern pt = Pattern.compile(_regex);

		return new FilenameFilter() {
			@Override
			public final boolean accept(File dir, String name) {
				return pt.matcher(name).matches();
			}
		};
	}

	/**
	 * Unlike fileExtension, a trailing dot yields "" rather than null; only a name with no dot
	 * gives null.
	 */
	private static String findExtension(String fileName) {
		String ext = null;
		int i = fileName.lastIndexOf('.');

		if (i != -1) {
			ext = fileName.substring(i + 1);
		}

		return ext;
	}

	/**
	 * Adds ".ext" only when the name has no dot at all: "report" with "txt" gives "report.txt",
	 * while "report." is left as is.
	 */
	private static String appendExtensionIfMissing(String fileName, String ext) {
		String x = findExtension(fileName);
		if (x == null) {
			fileName += "." + ext;
		}
		return fileName;
	}

	/**
	 * An existing path, even a plain file, is accepted without checks; otherwise all missing
	 * parent directories are created.
	 */
	private static void ensureDirectory(File file) throws IOException {
		if (!file.exists()) {
			if (!file.mkdirs()) {
				throw new IOException("Failed to created directory "
						+ file.getAbsolutePath());
			}
		}
	}

	/**
	 * Adds each entry the filter accepts to list; a null filter accepts all and a null list just
	 * walks the entries. The zip file is closed after the walk.
	 */
	public static void listZipEntries(File f, Filter<ZipEntry> filter,
			List<ZipEntry> list) throws ZipException, IOException {
		ZipFile zip = new ZipFile(f);
		Enumeration<? extends ZipEntry> entries = zip.entries();

		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();

			if (filter != null && !filter.accept(entry)) {
				// rejected by filter
			} else if (list != null) {
				list.add(entry);
			}
		}

		zip.close();
	}

	private static List<ZipEntry> zipEntriesOf(File f) throws ZipException,
			IOException {
		ArrayList<ZipEntry> list = new ArrayList<ZipEntry>();
		listZipEntries(f, null, list);
		return list;
	}

	private static List<ZipEntry> zipEntryList(File f) throws ZipException,
			IOException {
		ArrayList<ZipEntry> list = new ArrayList<ZipEntry>();
		listZipEntries(f, null, list);
		return list;
	}

	/**
	 * Creates the list when null and adds each child the filter accepts; with recursive set it
	 * descends into every subdirectory whether or not the filter accepted it, so a filter that
	 * writes and rejects still sees the whole tree. root must be a listable directory.
	 */
	private static List<File> listFiles(File root, Filter<File> filter,
			boolean recursive, List<File> fileList) throws IOException {
		if (fileList == null) {
			fileList = new ArrayList<File>();
		}

		File[] kids = root.listFiles();

		for (File kid : kids) {
			if (filter == null || filter.accept(kid)) {
				if (fileList != null) {
					fileList.add(kid);
				}
			}

			if (recursive && kid.isDirectory()) {
				listFiles(kid, filter, recursive, fileList);
			}
		}

		return fileList;
	}

	/**
	 * The root is passed in Unix form so FileListingWriter can cut it off each file path by
	 * length; the writer is closed whether the listing ends or fails.
	 */
	private static void writeFileListing(File dir, Writer writer)
			throws IOException {
		String base = FileUtils.toUnixPath(dir);
		FileListingWriter w = new FileListingWriter(base, writer);
		try {
			listFiles(dir, w, true, null);
		} finally {
			closeQuietly(writer);
		}
	}

	/**
	 * Both names go through resolveSystemPath, and the listing is written as UTF-8.
	 */
	private static void writeFileListingTo(String dirName, String dstFileName)
			throws IOException {
		File dir = resolveSystemPath(dirName);

		Writer writer = openWriter(resolveSystemPath(dstFileName));
		String base = FileUtils.toUnixPath(dir);
		FileListingWriter w = new FileListingWriter(base, writer);

		try {
			listFiles(dir, w, true, null);
		} finally {
			closeQuietly(writer);
		}

		writer.close();
	}

	private static void dispatchMain(String[] args) {
		ReflectionUtils.invokeCommand(FileUtils.class, args);
	}

	/**
	 * String sources are treated as resource locators and File sources as files; anything else,
	 * including null, raises IllegalArgumentException.
	 */
	public static InputStream openSource(Object source) {
		if (source instanceof String) {
			return openResourceQuietly((String) source);
		} else if (source instanceof File) {
			return openInputStreamQuietly((File) source);
		}

		throw new IllegalArgumentException("Unexpected source: " + source);
	}

	/**
	 * URI.relativize returns the target unchanged when it does not lie under base; the result is
	 * the decoded URI path with forward slashes.
	 */
	private static String relativePath(File base, File target) {
		return base.toURI().relativize(target.toURI()).getPath();
	}

	private static void writeString(String locator, String s)
			throws IOException {
		// The locator goes through resolveSystemPath, so "{%name%}" markers and "../" segments are
		// honoured.
		BufferedWriter w = openWriter(resolveSystemPath(locator));
		try {
			w.write(s);
		} finally {
			closeQuietly(w);
		}
	}

	/**
	 * Same as writeString, but I/O failures are printed instead of thrown.
	 */
	private static void writeStringQuietly(String locator, String s) {
		try {
			BufferedWriter w = openWriter(resolveSystemPath(locator));
			try {
				w.write(s);
			} finally {
				closeQuietly(w);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private static void writeBytesQuietly(String locator, byte[] bytes) {
		try {
			BufferedOutputStream out = bufferedOutput(new FileOutputStream(
					resolveSystemPath(locator)));
			try {
				out.write(bytes);
			} finally {
				closeQuietly(out);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Lines are joined with CRLF and the last one gets no terminator; the array must hold at least
	 * one line.
	 */
	private static void writeLines(String locator, String[] lines)
			throws IOException {
		BufferedWriter w = openWriter(resolveSystemPath(locator));
		try {
			for (int i = 0, n = lines.length - 1; i < n; i++) {
				w.write(lines[i]);
				w.write("\r\n");
			}
			w.write(lines[lines.length - 1]);
		} finally {
			closeQuietly(w);
		}
	}

	private static void writeBytes(String locator, byte[] bytes)
			throws IOException {
		BufferedOutputStream out = bufferedOutput(new FileOutputStream(
				resolveSystemPath(locator)));
		try {
			out.write(bytes);
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * Replaces the file's content with only the bytes from off up to off+len.
	 */
	private static void writeBytesRange(String locator, byte[] bytes, int off,
			int len) throws IOException {
		BufferedOutputStream out = bufferedOutput(new FileOutputStream(
				resolveSystemPath(locator)));
		try {
			out.write(bytes, off, len);
		} finally {
			closeQuietly(out);
		}
	}

	/**
	 * func returns true to stop, false to go on, or null for no decision, in which case a
	 * directory is searched recursively. The result is true once a match is found, otherwise the
	 * value from the last entry visited, and null for an empty or unlistable directory.
	 */
	private static Boolean findFirstMatch(File dir, boolean recursive,
			Functions.Function<Boolean, File> func) {
		Boolean ret = null;
		File[] files = dir.listFiles();

		if (files != null) {
			for (File file : files) {
				ret = func.apply(file);
				if (recursive && ret == null && file.isDirectory()) {
					ret = findFirstMatch(file, recursive, func);
				}
				if (ret != null && ret) {
					break;
				}
			}
		}

		return ret;
	}

	// ---------------------------------------------------------------
	// Props

	private static Properties loadPropertiesFrom(Reader reader)
			throws IOException {
		/* Read in the lines, handling continuations. */
		final Properties properties = new Properties();
		final LogicalLineReader lr = new LogicalLineReader(reader);

		// Key and value strings are taken directly from the reader's line
		// buffer.
		char convtBuf[] = new char[1024];
		int limit;
		int keyLen;
		int valueStart;
		char c;
		boolean hasSep;
		boolean precedingBackslash;

		// The line reader joins continuation lines and drops comments, so each pass sees one
		// key/value line in lr.chars from 0 to limit.
		while ((limit = lr.readLogicalLine()) >= 0) {

			char[] lineBuf = lr.chars;
			precedingBackslash = false;

			// Find separation between key and value
			for (keyLen = 0, valueStart = limit;; keyLen++) {
				// The key ends at the first unescaped '=', ':' or whitespace; backslash pairs
				// cancel, so a backslash, a backslash and '=' end the key before the '='.
				if (keyLen >= limit) {
					hasSep = false;
					valueStart = limit;
					break;
				} else {
					c = lineBuf[keyLen];
					if ((c == '=' || c == ':') && !precedingBackslash) {
						valueStart = keyLen + 1;
						hasSep = true;
						break;
					} else if ((c == ' ' || c == '\t' || c == '\f')
							&& !precedingBackslash) {
						valueStart = keyLen + 1;
						hasSep = false;
						break;
					} else if (c == '\\') {
						if (precedingBackslash) {
							precedingBackslash = false;
						} else {
							precedingBackslash = true;
						}
					} else {
						precedingBackslash = false;
					}
				}
			}

			// Skip whitespace after key
			while (valueStart < limit) {
				c = lineBuf[valueStart];
				if (c != ' ' && c != '\t' && c != '\f') {
					// Whitespace followed by one '=' or ':' still counts as a single separator.
					// Example "a\:b = c": the key ends at the space, the '=' is absorbed here, the
					// value starts at "c", and unescaping gives key "a:b".
					if (!hasSep && (c == '=' || c == ':')) {
						hasSep = true;
					} else {
						break;
					}
				}
				valueStart++;
			}

			// Property key and value
			String key = unescapeProperty(lineBuf, 0, keyLen, convtBuf);
			// A line with no value text yields an empty value because valueStart equals limit.
			String value = unescapeProperty(lineBuf, valueStart, limit
					- valueStart, convtBuf);

			// Add into Properties map
			properties.put(key, value);
		}

		return properties;
	}

	/**
	 * Read in a "logical line" from an input stream/reader, skip all comment
	 * and blank lines and filter out those leading whitespace characters (
	 * \t and \f) from the beginning of a "natural line". Method returns the
	 * char length of the "logical line" and stores the line in "chars".
	 */
	static final class LogicalLineReader {

		/**
		 * Holds the current logical line; it doubles when full and is reused across calls, so only
		 * the first returned-length chars are valid.
		 */
		char chars[];

		/**
		 * Byte mode: each byte is widened to a char from 0 to 255, so no charset decoding happens.
		 * Each constructor sets only one of inputStream and reader.
		 */
		private LogicalLineReader(InputStream reader) {
			this.inputStream = reader;
			this.byteBuffer = new byte[8192];
		}

		InputStream inputStream;
		byte[] byteBuffer;

		public LogicalLineReader(Reader reader) {
			this.reader = reader;
			this.charBuffer = new char[8192];
		}

		/**
		 * Fill level and read position of whichever buffer is in use; they survive between calls
		 * so the next logical line starts where the previous one stopped.
		 */
		int limit = 0;
		int position = 0;
		Reader reader;
		char[] charBuffer;

		{
			chars = new char[1024];
		}

		/**
		 * Returns the length of the next logical line in chars, or -1 once input ends with nothing
		 * pending. The local limit counts line chars, while this.limit is the buffer fill level.
		 */
		final int readLogicalLine() throws IOException {
			boolean skipLF = false;
			boolean precedingBackslash = false;
			boolean appendedLineBegin = false;
			boolean isNewLine = true;
			boolean comment = false;
			boolean skipWhiteSpace = true;
			int c;

			int limit = 0;

			InputStream in = inputStream;
			Reader r = reader;

			for (;;) {
				if (position >= this.limit) {
					this.limit = in == null ? r.read(charBuffer) : in
							.read(byteBuffer);

					position = 0;

					// At end of input a partly built non-comment line is still returned; otherwise
					// -1 signals the end.
					if (this.limit <= 0) { // end of input
						if (limit != 0 && !comment) {
							return limit;
						}

						return -1;
					}
				}

				if (this.inputStream != null) {
					c = byteBuffer[position++] & 0xff;
				} else {
					c = charBuffer[position++];
				}

				// After a continuation ending in '\r', a following '\n' belongs to the same line
				// break and is dropped.
				if (skipLF) {
					skipLF = false;
					if (c == '\n') {
						continue;
					}
				}

				if (skipWhiteSpace) {
					if (c == ' ' || c == '\t' || c == '\f') {
						continue;
					}

					// Blank lines are skipped only at the start of a logical line; right after a
					// continuation an empty line ends the logical line.
					if (!appendedLineBegin && (c == '\r' || c == '\n')) {
						continue;
					}

					skipWhiteSpace = false;
					appendedLineBegin = false;
				}

				if (isNewLine) {
					isNewLine = false;
					// A line whose first non-blank char is '#' or '!' is read to its end and
					// discarded.
					if (c == '#' || c == '!') {
						comment = true;
						isNewLine = false;
						continue;
					}
				}

				if (c != '\n' && c != '\r') {
					chars[limit++] = (char) c;
					if (limit == chars.length) {
						// expand char buffer automatically
						int newLength = chars.length * 2;
						// Doubling past Integer.MAX_VALUE wraps to a negative value, so the size
						// is capped instead.
						if (newLength < 0) {
							newLength = Integer.MAX_VALUE;
						}
						char[] buf = new char[newLength];
						System.arraycopy(chars, 0, buf, 0, chars.length);
						chars = buf;
					}

					// precedingBackslash is true if the current character is
					// preceded by an odd number of backslashes.
					if (c == '\\') {
						// Tracks parity so two backslashes cancel: a line ending in two
						// backslashes does not continue, while one or three do.
						precedingBackslash = !precedingBackslash;
					} else {
						precedingBackslash = false;
					}
				} else {
					// reached EOL
					if (comment || limit == 0) {
						// A comment or empty line is reset and reading continues with the next
						// natural line instead of returning.
						comment = false;
						isNewLine = true;
						skipWhiteSpace = true;
						limit = 0;
						continue;
					}

					// When the buffer is drained at a line end it is refilled here; if input ends,
					// the line gathered so far is returned.
					if (position >= this.limit) {
						this.limit = in == null ? r.read(charBuffer) : in
								.read(byteBuffer);

						position = 0;

						if (this.limit <= 0) {
							return limit;
						}
					}

					if (precedingBackslash) {
						// Drops the trailing backslash and keeps appending from the next natural
						// line once its leading whitespace is skipped.
						limit -= 1;
						// skip the leading whitespace characters in following
						// line
						skipWhiteSpace = true;
						appendedLineBegin = true;
						precedingBackslash = false;
						if (c == '\r') {
							skipLF = true;
						}
					} else {
						return limit;
					}
				}

			}
		}
	}

	/**
	 * Converts escaped \\uxxxx, \\t, \\r, \\n and \\f sequences of the given
	 * chars into the characters they stand for.
	 */
	private static String unescapeProperty(char[] in, int offset, int len,
			char[] convtBuf) {
		// A len larger than convtBuf gets a fresh buffer for this call only; the caller's buffer
		// is not replaced.
		if (convtBuf.length < len) {
			int newLen = len * 2;
			if (newLen < 0) {
				newLen = Integer.MAX_VALUE;
			}
			convtBuf = new char[newLen];
		}

		char aChar;
		char[] out = convtBuf;
		int outLen = 0;
		int end = offset + len;

		while (offset < end) {
			aChar = in[offset++];
			// A backslash escapes the next char: backslash-u takes four hex digits, so 0041 gives
			// 0x41, 'A'; t, r, n and f map to control characters; any other char, such as ':' or
			// '=', is kept as is.
			if (aChar == '\\') {
				aChar = in[offset++];
				if (aChar == 'u') {
					// Read the xxxx
					int value = 0;
					for (int i = 0; i < 4; i++) {
						aChar = in[offset++];
						switch (aChar) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							value = (value << 4) + aChar - '0';
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							value = (value << 4) + 10 + aChar - 'a';
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							value = (value << 4) + 10 + aChar - 'A';
							break;
						default:
							// Any non-hex char among the four digits rejects the text with
							// IllegalArgumentException.
							throw new IllegalArgumentException(
									"Malformed \\uxxxx encoding.");
						}
					}
					out[outLen++] = (char) value;
				} else {
					if (aChar == 't') {
						aChar = '\t';
					} else if (aChar == 'r') {
						aChar = '\r';
					} else if (aChar == 'n') {
						aChar = '\n';
					} else if (aChar == 'f') {
						aChar = '\f';
					}
					out[outLen++] = aChar;
				}
			} else {
				out[outLen++] = aChar;
			}
		}

		return new String(out, 0, outLen);
	}

	private static Properties loadPropertiesReader(Reader inStream)
			throws IOException {
		return loadPropertiesFrom(inStream);
	}

	/**
	 * Method parses the given text in java.util.Properties format without
	 * further preprocessing.
	 */
	public static Properties parseProperties(String content) {
		Properties p = null;
		try {
			// Uses the same parser as loadProperties, so continuations, comments and escapes
			// behave identically; failures go to LangUtils.fail with the whole text in the
			// message.
			p = loadPropertiesFrom(new StringReader(content));
		} catch (Exception ex) {
			LangUtils.fail("Failed to load properties from text: " + content, ex);
		}
		return p;
	}

	private static String canonicalPathOf(File f) {
		String r = null;

		try {
			r = f.getCanonicalPath();
		} catch (IOException ex) {
			// IOException from getCanonicalPath goes to LangUtils.rethrow.
			LangUtils.rethrow(ex);
		}

		return r;
	}

	private static void writeFileText(File file, String content) {
		String path = canonicalPathOf(file);

		try {
			// The canonical path still passes through resolveSystemPath, so any "{%" markers in it
			// are expanded; write failures are printed, not thrown.
			BufferedWriter w = openWriter(resolveSystemPath(path));
			try {
				w.write(content);
			} finally {
				closeQuietly(w);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	// ----------------------------------------------------------------
	// URL

	public static InputStream openUrlConnection(String url) {
		InputStream in = null;
		try {
			in = new URL(url).openConnection().getInputStream();
		} catch (MalformedURLException ex) {
			// Checked failures become RuntimeException carrying only the original message, not the
			// cause.
			throw new RuntimeException(ex.getMessage());
		} catch (IOException ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return in;
	}

	/**
	 * DataOutputStream writing into its own in-memory buffer, so typed values can be written and
	 * the encoded bytes taken with toByteArray.
	 */
	public static final class DataOutputBuffer extends DataOutputStream {

		private final ByteArrayOutputStream buffer;

		public DataOutputBuffer() {
			this(new ByteArrayOutputStream());
		}

		private DataOutputBuffer(ByteArrayOutputStream buffer) {
			super(buffer);
			this.buffer = buffer;
		}

		/**
		 * Returns a copy of everything written so far; writing may continue afterwards.
		 */
		public final byte[] toByteArray() {
			return buffer.toByteArray();
		}
	}
}
