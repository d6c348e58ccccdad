/*
 * Declares a key-value attribute store whose entries are read, written and removed either by any
 * object key or by a Class key.
 */
package lorvario.util.lang.attributes;

public interface Attributes2 {
	public abstract <T> T getByType(Class<T> key);

	public abstract <T> T get(Object key);

	public abstract <T> void addByClass(T value);

	public abstract <T> void setByType(Class<T> key, T value);

	public abstract <T> void set(Object key, T value);

	public abstract <T> T remove(Object key);

	public abstract void clear();
}
