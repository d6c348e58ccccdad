package lorvario.common.api.io.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;

import lorvario.util.lang.Filter;

public final class JavaSerializer extends StreamSerializer {

	public static final String FORMAT_NAME = "jser";

	/** Classes a read may resolve besides the requested type and its supertypes; null lets a read resolve any. */
	final Filter<Class<?>> classFilter;

	public JavaSerializer() {
		this(null);
	}

	public JavaSerializer(Filter<Class<?>> classFilter) {
		this.classFilter = classFilter;
	}

	@Override
	public final String getFormat() {
		return FORMAT_NAME;
	}

	@Override
	public <T> T deserialize(final Class<T> clazz, InputStream in) throws IOException {
		ObjectInputStream oin = classFilter == null ? new ObjectInputStream(in) : new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				Class<?> type = super.resolveClass(desc);
				Class<?> element = type;
				while (element.isArray()) {
					element = element.getComponentType();
				}
				if (!element.isAssignableFrom(clazz) && !classFilter.accept(element)) {
					throw new InvalidClassException(desc.getName(), "not allowed in a " + clazz.getName());
				}
				return type;
			}
		};
		try {
			// The result is not checked against clazz, so a mismatched type fails only where the
			// caller uses the result.
			return (T) oin.readObject();
		} catch (ClassNotFoundException e) {
			// Wrapped so that callers only have to handle IOException.
			throw new IOException(e);
		}
	}

	@Override
	public <T> void serialize(T src, OutputStream out) throws IOException {
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(src);
		// Flush pushes buffered block data to out, and the stream is not closed.
		oos.flush();
	}
}
