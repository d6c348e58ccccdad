/*
 * Builds an aapt "remove" command for an APK and starts it. Path settings come from properties,
 * and rules come first from an optional conf file, then from KEEP_RULES. Each zip entry is tested
 * against every rule in order, and the last matching rule decides its fate, with keep as the
 * default. Entries marked remove are appended to the command, which is run as a separate process.
 * All of this happens in the constructor, reached through run.
 */
package cm.common.gdx;

import cm.common.util.debug.ErrorLog;
import cm.common.util.debug.StringUtils;
import cm.common.util.io.IoUtils;
import cm.common.util.reflect.ReflectUtils2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class AaptHelper {

	static final String REMOVE = "remove";

	static final Rule[] REMOVE_RULES = new Rule[] {
		new Rule("remove .*\\.xml"),
		new Rule("remove system.properties"),
		new Rule("remove log.properties")
	};

	static final Rule[] FALLBACK_RULES = new Rule[] {
		new Rule("remove system.properties"),
		new Rule("remove log.properties")
	};

	static final Rule[] KEEP_RULES = new Rule[] {
		new Rule("keep AndroidManifest.xml")
	};

	/**
	 * Parsed from a line of the form "command pattern". The text before the first space must be a
	 * Command constant name exactly, and the rest is a regex. A line with no space makes substring
	 * throw.
	 */
	static final class Rule {

		Command command;
		Filter<String> filter;

		public Rule(String value) {
			int splitPattern = value.indexOf(' ');
			command = Command.valueOf(value.substring(0, splitPattern));
			filter = new Filter.PatternFilter(value.substring(splitPattern + 1), (byte) 0);
		}
	}

	/**
	 * Constant names stay lower case because Rule looks them up verbatim with valueOf.
	 */
	enum Command {
		keep, remove;
	}

	public String apkPath;
	public String aaptPath;
	public String confPath;
	public String outPath;

	/**
	 * Order matters: later rules override earlier ones for the same entry.
	 */
	List<Rule> rules = new ArrayList<Rule>();

	private AaptHelper(Properties properties) throws Exception {

		ReflectUtils2.loadProperties(this, properties);

		log("Processing apk:" + apkPath);
		log("Using aapt:" + aaptPath);
		if (!StringUtils.isEmpty(confPath)) {
			log("Reading conf:" + confPath);
			for (String line : IoUtils.readLines(IoUtils.openUtf8Reader(confPath))) {
				Rule rule = new Rule(line);
				rules.add(rule);
			}
		}

		// Appended after the conf rules so they take effect last. "remove .*\.xml" followed by
		// "keep AndroidManifest.xml" still keeps the manifest.
		rules.addAll(listOf(KEEP_RULES));

		// The argument array is the aapt path, "remove", the APK path, then one name for each
		// entry to drop.
		List<String> command = new ArrayList<String>();
		command.add(aaptPath);
		command.add(REMOVE);
		command.add(apkPath);

		File file = IoUtils.expandToFile(apkPath);
		List<ZipEntry> zipList = new ArrayList<ZipEntry>();
		listEntries(file, zipList);
		for (ZipEntry ze : zipList) {
			// With no matching rule an entry is kept. For "res/a.xml" under the rules above, the
			// remove rule matches and no later rule does, so it is removed.
			Command status = Command.keep;
			for (Rule rule : rules) {
				if (rule.filter.matches(ze.getName())) {
					status = rule.command;
				}
			}
			if (status == Command.remove) {
				command.add(ze.getName());
			}
		}

		log("Executing command: " + command);
		// exec starts the process without waiting for it or reading its output.
		Runtime.getRuntime().exec(toArray(String.class, command));

	}

	private static <T> ArrayList<T> listOf(T... args) {
		ArrayList<T> result = new ArrayList<T>(args.length);
		for (int i = 0; i < args.length; i++) {
			result.add(args[i]);

		}
		return result;
	}

	private static <T> T[] toArray(Class<T> type, List<T> list) {
		// Array.newInstance creates a real String[] at run time, which exec needs, since a generic
		// array cannot be created directly.
		@SuppressWarnings("unchecked") T[] r = (T[]) Array.newInstance(type, list.size());
		for (int i = 0, n = list.size(); i < n; i++) {
			r[i] = list.get(i);
		}
		return r;
	}

	/**
	 * Collects every entry before closing the zip. Only the names are used afterwards.
	 */
	private static void listEntries(File file, List<ZipEntry> result) throws ZipException, IOException {
		ZipFile zf = new ZipFile(file);
		Enumeration<? extends ZipEntry> e = zf.entries();
		while (e.hasMoreElements()) {
			ZipEntry ze = e.nextElement();
			result.add(ze);
		}
		zf.close();
	}

	private static List<ZipEntry> zipEntryList(File file) throws ZipException, IOException {
		List<ZipEntry> list = new ArrayList<ZipEntry>();
		listEntries(file, list);
		return list;
	}

	private static List<ZipEntry> listZipEntries(File file) throws ZipException, IOException {
		List<ZipEntry> list = new ArrayList<ZipEntry>();
		listEntries(file, list);
		return list;
	}

	private static void run(String[] arg) {
		try {
			StringBuilder buffer = new StringBuilder();
			for (String line : arg) {
				// Each argument is one key=value line. Backslashes are doubled so that escape
				// handling in properties text leaves a path such as C:\tools\aapt intact.
				line = line.replace("\\", "\\\\");
				buffer.append(line);
				buffer.append("\r\n");
			}

			Properties properties = IoUtils.propertiesFromText(buffer.toString());

			new AaptHelper(properties);

		}
		catch (Exception e) {
			ErrorLog.rethrowException(e);
		}
	}

	/**
	 * Performs the same conversion as run without building a helper.
	 */
	private static Properties toProperties(String[] arg) {

		StringBuilder buffer = new StringBuilder();
		for (String line : arg) {
			line = line.replace("\\", "\\\\");
			buffer.append(line);
			buffer.append("\r\n");
		}
		return IoUtils.propertiesFromText(buffer.toString());
	}

	private static void log(String string) {
		System.out.println(string);
	}

	public static interface Filter<E> {

		public boolean matches(E entry);

		/**
		 * Implements the raw Filter, so entries arrive as Object and are cast to String. A
		 * non-String entry throws ClassCastException.
		 */
		static final class PatternFilter implements Filter {

			private Pattern pattern;
			private boolean ignoreCase;

			private PatternFilter(String pattern) {
				this.pattern = Pattern.compile(pattern);
				ignoreCase = false;
			}

			/**
			 * The byte argument only distinguishes this public constructor from the private one.
			 */
			public PatternFilter(String pattern, byte unused) {
				this(pattern);
			}

			private boolean matches(String text) {
				// matches() needs the whole name to fit, not a substring. ".*\.xml" matches
				// "res/a.xml" but "xml" alone does not.
				return pattern.matcher(text).matches();
			}

			@Override
			public boolean matches(Object entry) {
				String name = (String) entry;
				return matches(name);
			}

		}
	}

}
