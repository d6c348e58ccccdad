package lorvario.util.lang.arraymap;

/**
 * A {@link Hasher} over plain objects, usable for a map of any key type.
 */
@SuppressWarnings("rawtypes")
public interface ObjectHasher extends Hasher {
}
