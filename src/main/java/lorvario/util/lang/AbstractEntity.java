/*
 * Gives entities a toString that renders the whole object as pretty-printed JSON through Gson. Two
 * custom serializers change the output: a Class value becomes its name, and a MutableValue is
 * replaced by the value it holds. If building or serializing fails, the stack trace is printed and
 * Object's default identity string is returned instead.
 */
package lorvario.util.lang;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;

public abstract class AbstractEntity implements Serializable {

	private static final long serialVersionUID = 4887575599140209999L;

	@Override
	public String toString() {
		try {
			// A fresh builder is made on every call. registerTypeAdapter matches the exact type
			// given, unlike registerTypeHierarchyAdapter.
			GsonBuilder builder = new GsonBuilder();
			builder.registerTypeAdapter(Class.class, classSerializer);
			builder.registerTypeAdapter(MutableValue.class, holderSerializer);
			builder.setPrettyPrinting();
			return builder.create().toJson(this);
		}
		catch (Throwable e) {
			e.printStackTrace();
			return super.toString();
		}
	}

	/**
	 * Writes a Class as its getName() string, for example java.lang.String, and writes null as
	 * JSON null.
	 */
	static final JsonSerializer<Class<?>> classSerializer = new JsonSerializer() {

		@Override
		public final JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
			Class c = (Class) o;
			return c != null ? context.serialize(c.getName()) : JsonNull.INSTANCE;
		}

		private static JsonElement serializeClass(Class<?> c, JsonSerializationContext context) {
			return c != null ? context.serialize(c.getName()) : JsonNull.INSTANCE;
		}
	};

	/**
	 * Serializes the held value through the context, so nested values still pass through the
	 * adapters registered above.
	 */
	static final JsonSerializer<MutableValue<?>> holderSerializer = new JsonSerializer() {

		@Override
		public final JsonElement serialize(Object o, Type type, JsonSerializationContext context) {
			MutableValue h1 = (MutableValue) o;
			return h1 != null ? context.serialize(h1.getValue()) : JsonNull.INSTANCE;
		}

		private static JsonElement serializeHolder(MutableValue<?> h1, JsonSerializationContext context) {
			return h1 != null ? context.serialize(h1.getValue()) : JsonNull.INSTANCE;
		}
	};
}
