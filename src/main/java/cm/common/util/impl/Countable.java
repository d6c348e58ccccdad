package cm.common.util.impl;

/**
 * Object that reports a count.
 *
 * @param <K> key type
 */
public interface Countable<K> {
  /**
   * Returns the current count as an int.
   */
  int count();
}
