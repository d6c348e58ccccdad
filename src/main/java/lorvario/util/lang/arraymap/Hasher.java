package lorvario.util.lang.arraymap;

/**
 * Supplies the hash an {@link IndexMap} files a key under, in place of hashCode().
 */
public interface Hasher<T> {

	int hash(T key);
}
