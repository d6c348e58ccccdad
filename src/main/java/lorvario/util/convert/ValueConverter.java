package lorvario.util.convert;

import java.util.List;

/**
 * Parses text into a requested class and lists its supported classes.
 */
public interface ValueConverter {
    <T> T parse(String strValue, Class<T> valueClass);
	
	List<Class<?>> getTypes();
}
