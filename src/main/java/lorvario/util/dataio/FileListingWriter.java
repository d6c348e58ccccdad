/*
 * Serves as a filter during a recursive directory walk solely to write each regular file as a
 * CRLF-terminated "path length" line to the writer; it rejects everything, so nothing gets
 * collected.
 */
package lorvario.util.dataio;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import lorvario.util.lang.Filter;
import lorvario.util.lang.LangUtils;

final class FileListingWriter implements Filter {

	final String rootPath;
	final Writer writer;

	FileListingWriter(String rootPath, Writer writer) {
		this.rootPath = rootPath;
		this.writer = writer;
	}

	@Override
	public final boolean accept(Object x) {
		return acceptFile((File) x);
	}

	/**
	 * Writes the file's path relative to the root and its length; never
	 * accepts the file.
	 */
	private boolean acceptFile(File file) {
		if (!file.isFile()) {
			return false;
		}

		String p = FileUtils.toUnixPath(file);
		// Drops the root and its slash: root "d" and file "d/x.txt" give "x.txt".
		p = p.substring(rootPath.length() + 1);

		final Writer w = writer;

		try {
			w.write(p);
			w.write(' ');
			w.write(String.valueOf(file.length()));
			w.write("\r\n");
		} catch (IOException ex) {
			LangUtils.rethrow(ex);
		}

		return false;
	}

}
