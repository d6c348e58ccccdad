/*
 * Saves, per enum class, the list of its constant names in a StringKeyStorable file and checks
 * later calls against that list, so a removed or renamed constant trips an assertion. verifyEnum
 * creates the single instance lazily, and that instance loads the store once. Every check returns
 * true so it can be used inside assert statements. A class seen for the first time, or one that
 * changed only by gaining constants at the end, has its saved list replaced and flushed.
 */
package cm.common.serial;

import cm.common.util.array.ArrayUtils;

import java.util.Arrays;

public class EnumValidator {
	private StringKeyStorable store;
	/**
	 * Created on the first verifyEnum call.
	 */
	private static EnumValidator INSTANCE;

	private EnumValidator() {
		store = new StringKeyStorable("EnumModificationAssertHelper.bin");
		store.load();
	}

	public static <T extends Enum<?>> boolean verifyEnum(T type) {
		if (INSTANCE == null)
			INSTANCE = new EnumValidator();
		return INSTANCE.verifyInstance(type);
	}

	private static <T extends Enum<T>> boolean verifyClass(Class<T> type) {
		T enum1 = ArrayUtils.randomConstant(type);
		return verifyEnum(enum1);
	}

	private <T extends Enum<?>> boolean verifyInstance(T type) {
		String[] names = namesOf(type);
		// Class.toString yields "class " followed by the binary name, and that string is the store
		// key.
		String className = type.getDeclaringClass().toString();
		String[] existedNames = store.getAs(className, String[].class);
		if (existedNames == null) {
			store.put(className, names);
			store.flushIfNeeded();
		} else {
			// Fewer current constants than saved means one was removed.
			assert existedNames.length <= names.length : "Enum modifyed, some constant(s) removed in class "
					+ className + "\nnow:\n" + Arrays.toString(names) + "\nbefore:\n"
					+ Arrays.toString(existedNames);
			if (!Arrays.equals(names, existedNames)) {
				// Each saved position must still hold the same name, so appending a constant
				// passes while reordering or renaming fails.
				for (int i = 0; i < existedNames.length; i++) {
					assert names[i].equals(existedNames[i]) : "Constant id: " + i + " name: " + names[i]
							+ " renamed to: " + existedNames[i];
				}
				store.put(className, names);
				store.flushIfNeeded();
			}
		}
		return true;
	}

	/**
	 * Constant names in ordinal order.
	 */
	private static <T extends Enum<?>> String[] namesOf(T type) {
		@SuppressWarnings("unchecked")
		T[] values = (T[]) type.getDeclaringClass().getEnumConstants();
		String[] names = new String[values.length];
		int j = 0;
		for (T t : values) {
			names[j++] = t.name();
		}
		return names;
	}

	/**
	 * Asserts that an enum constant's toString equals its name; null and non-enum objects pass,
	 * and the method returns true for use in assert.
	 */
	public static boolean checkToString(Object o) {
		if (o != null && o.getClass().isEnum()) {
			String typeName = o.getClass().toString();
			@SuppressWarnings("rawtypes")
			Enum object = (Enum) o;
			assert object.name().equals(object.toString()) : "toString enum method overrided " + typeName;
		}
		return true;
	}

}
