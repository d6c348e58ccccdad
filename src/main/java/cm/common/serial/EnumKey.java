/*
 * Holds an array of enum constants as a composite key and folds it into one short through toKey.
 * of reuses a single instance per thread, so the key it returns is overwritten by the next call on
 * the same thread and must be used before then.
 */
package cm.common.serial;

import java.util.Arrays;

public class EnumKey {
	/**
	 * Offset added for each position, so position p contributes p times 500 plus its ordinal plus
	 * one.
	 */
	private static final int KEY_STRIDE = 500;
	private Enum<?>[] keys;

	public final Enum<?>[] getKeys() {
		return keys;
	}

	private static final ThreadLocal<EnumKey> POOL = new ThreadLocal<EnumKey>() {
		@Override
		protected final EnumKey initialValue() {
			return new EnumKey();
		}
	};

	private static final boolean assertionsDisabled = !EnumKey.class.desiredAssertionStatus();

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <V extends Enum<?>> EnumKey of(V... keys) {
		if (!assertionsDisabled)
			for (Enum enum1 : keys) {
				assert EnumValidator.verifyEnum(enum1);
			}
		EnumKey key = POOL.get();
		key.keys = keys;
		return key;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <V extends Enum<?>> boolean validateKeys(V[] keys) {
		for (Enum enum1 : keys) {
			assert EnumValidator.verifyEnum(enum1);
		}
		return true;
	}

	/**
	 * Null entries add 0 but still take up a position. Example: keys with ordinals 2, then null,
	 * then 0 give 3 + 500 + 1001 = 1504; the sum is narrowed to short at each addition.
	 */
	public final short toKey() {
		short key = 0;
		int div = 0;
		for (@SuppressWarnings("rawtypes")
		Enum e : keys) {
			key += (e == null ? 0 : (e.ordinal() + 1)) + div++ * KEY_STRIDE;
		}
		return key;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static <V extends Enum<?>> boolean sameKeys(V keys[], V... keys2) {
		return Arrays.equals(keys, keys2);
	}
}
