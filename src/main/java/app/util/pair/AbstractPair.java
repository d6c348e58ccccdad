/*
 * Base for two-value pairs that also act as Map.Entry: the key is the left value and the value is
 * the right, and subclasses only supply the getters. Ordering compares left and then right with
 * CompareToBuilder. Equality matches any Map.Entry with equal key and value, and the hash is the
 * XOR of the two hashes, so pairs can be compared with other entry types in sets and maps.
 */
package app.util.pair;

import org.apache.commons.lang3.ObjectUtils;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;

public abstract class AbstractPair<L, R> implements Serializable, Comparable, Map.Entry<L, R> {

    public abstract L getLeft();

    public abstract R getRight();

    @SuppressWarnings("rawtypes")
	@Override
    public int compareTo(Object other) {
        // An argument that is not an AbstractPair throws ClassCastException.
        return compareWith((AbstractPair) other);
    }

    /**
     * Always returns an ImmutableEntry.
     */
    public static <L, R> AbstractPair<L, R> of(L l, R r) {
        return new ImmutableEntry<>(l, r);
    }

    @Override
    public final L getKey() {
        return getLeft();
    }

    @Override
    public R getValue() {
        return getRight();
    }

    public int compareWith(AbstractPair<L, R> other) {
        // Right is compared only when left ties; CompareToBuilder puts null before non-null and
        // needs non-null elements to be Comparable.
        return new CompareToBuilder().append(getLeft(), other.getLeft()).append(getRight(), other.getRight()).build();
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = true;
        // same instance
        if (obj == this) {
            ret = true;
        // instance of Map.Entry
        } else if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            ret = ObjectUtils.equals(getKey(), entry.getKey())
                    && ObjectUtils.equals(getValue(), entry.getValue());
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // A null side counts as 0: left null with right "a" hashes to "a".hashCode().
        return (getKey() == null ? 0 : getKey().hashCode()) ^ (getValue() != null ? getValue().hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("(").append(getLeft()).append(",").append(getRight()).append(")").toString();
    }
}
