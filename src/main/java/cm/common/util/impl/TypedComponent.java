package cm.common.util.impl;

/**
 * Component that reports its associated type.
 * @param <T> type class
 */
public interface TypedComponent<T> {
  /**
   * Returns the Class object for T so callers can use the type at runtime.
   */
  Class<T> getType();
}
