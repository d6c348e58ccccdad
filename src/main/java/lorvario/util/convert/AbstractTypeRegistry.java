/*
 * Keeps a list of supported classes and a map from each class's lowercase simple name to the
 * class, both filled by the array constructor. It also offers static assignability helpers. The
 * instance initializer creates the logger and both collections before either constructor body
 * runs, so the array constructor can add to them. Subclasses provide the parse half of
 * ValueConverter.
 */
package lorvario.util.convert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import lorvario.util.lang.LangUtils;
import lorvario.util.log.LogManager;
import lorvario.util.log.Logger2;

/**
 * Utility to handle primitive data types
 */
public abstract class AbstractTypeRegistry implements ValueConverter {
	protected transient Logger2 log;

	/**
	 * Supported data type classes 
	 */
	protected List<Class<?>> types;
	
	protected Map<String, Class<?>> typesByName;
	
	{
		// Instance initializers run before any constructor body, so types and typesByName are
		// never null inside a constructor.
		log = LogManager.getLoggerByObject(this);
		types = new LinkedList<Class<?>>();
		typesByName = new HashMap<String, Class<?>>();
	}	

	public AbstractTypeRegistry() {}

	public AbstractTypeRegistry(Class<?>[] types) {
		this.types.addAll(Arrays.asList(types));

		for (Class<?> type : types) {
			// When two classes share a lowercase name, the later one wins: boolean.class then
			// Boolean.class both map to "boolean", leaving Boolean.class. Integer.class gives
			// "integer" and int.class gives "int", so both stay.
			typesByName.put(type.getSimpleName().toLowerCase(Locale.ENGLISH), type);
		}
	}

	@Override
	public final List<Class<?>> getTypes() {
		// Returns the field itself, so callers see and can change the registry's own list.
		return types;
	}

	private void setTypes(List<Class<?>> types) {
		this.types = types;
	}
	
	private static void logException(Exception ex) {
		LangUtils.fail(null, ex);
	}

	private static void logException(String message, Exception ex) {
		LangUtils.fail(message, ex);
	}
	
	private static boolean isAssignable(Class<?> class1, Class<?> class2) {
		return class1.isAssignableFrom(class2);
	}

	/**
	 * @see Class#isAssignableFrom(Class)
	 */
	public static boolean isAssignableEither(
            Class<?> assignClass, Class<?> type1, Class<?> type2) {
		// For primitive classes, isAssignableFrom is true only for the identical class. A
		// supertype such as Object matches any boxed class.
		return (assignClass.isAssignableFrom(type1)) || (assignClass.isAssignableFrom(type2));		
	}

	private static boolean isAssignableAny(Class<?> assignClass, Class<?>... others) {
		boolean result = false;
		// Stops at the first match. Empty others gives false.
		for (int i = 0; !result && i < others.length; i++) {
			result = assignClass.isAssignableFrom(others[i]);
		}
		return result;
	}

	private Set<String> getTypeNames() {
		return typesByName.keySet();
	}
	
	private Class<?> getTypeByName(String typeName) {
		return typesByName.get(typeName); 
	}

	/**
	 * Always throws and never returns normally.
	 */
	private static void throwInvalidType(String strValue, Class<?> valueClass) {
		throw new RuntimeException("Can't parse value '" + strValue + "' - invalid type: " + valueClass);
	}


}
