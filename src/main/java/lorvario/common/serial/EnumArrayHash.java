/*
 * Combines a sequence of enum constants into a short hash built from their ordinals and positions.
 * The factory reuses one instance per thread, so the object it returns is overwritten by the next
 * factory call on the same thread.
 */
package lorvario.common.serial;

import java.util.Arrays;

/**
 * Objects hashing; consistent to object id values
 *
 */
public class EnumArrayHash {

    private static final int positionWeight = 500;

    private static final ThreadLocal<EnumArrayHash> threadInstance = new ThreadLocal<EnumArrayHash>() {
        @Override
        protected final EnumArrayHash initialValue() {
            return open();
        }

        private static EnumArrayHash open() {
            return new EnumArrayHash();
        }
    };

    private Enum<?>[] values;

    public final Enum<?>[] getValues() {
        return values;
    }

    private static<V extends Enum<?>> EnumArrayHash of(V... values) {
        // Validation runs only with assertions enabled, because validate is called inside an
        // assert.
        assert validate(values);
        EnumArrayHash ret = threadInstance.get();
        ret.values = values;
        return ret;
    }

    private static <V extends Enum<?>> boolean validate(V[] values) {
        for (V value : values) {
            assert EnumModificationChecker.check(value);
        }
        return true;
    }

    public final short hash() {

        short count = 0;
        int e = 0;
        for (Enum a : values) {
            // Each slot adds ordinal+1, or 0 for null, plus index*500; ordinals 2 then 0 give 3 +
            // (1 + 500) = 504. The compound assignment narrows to short, so large sums wrap
            // around.
            count +=((a == null ? 0 : a.ordinal() + 1) + e++ * positionWeight);
        }
        return count;
    }

    private static <V extends Enum<?>> boolean sameValues(V[] prev, V... next) {
        return Arrays.equals(prev, next);
    }

}
