/*
 * Base for command-line programs. It keeps the raw arguments, parses them into Properties with
 * StringUtils.parseProperties, and can reflectively create an object and fill it from those
 * properties. Subclasses put their work in execute.
 */
package lorvario.util.lang;

import java.io.File;
import java.util.Properties;

import lorvario.util.dataio.FileUtils;
import lorvario.util.reflect.ReflectionUtils;

public abstract class Application2 extends LoggingBase {

	protected String[] args;

	protected Properties properties;

	private void initialize(String[] args) throws Exception {
		this.args = args;
		properties = StringUtils.parseProperties(args);
	}

	private static File resolveFile(String path) {
		return path == null ? null : FileUtils.resolveSystemPath(path);
	}

	private static File childFile(File dir, String name) {
		return new File(dir, name);
	}

	/**
	 * Relies on initialize having run first, so that properties reflects the arguments.
	 */
	private <T> T createInstance(Class<T> type) {
		T t = (T) ReflectionUtils.newInstance(type);
		ReflectionUtils.loadProperties(t, properties);
		return t;
	}

	private static void prepare() throws Exception {
	}

	protected abstract void execute() throws Exception;
}
