/*
 * Exposes the Class object for the type parameter T.
 */
package lorvario.util.lang;

public interface TypeProvider<T> {
    Class<T> getType();
}
