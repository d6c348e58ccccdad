/*
 * Combines a reported size with an index callback, so one object offers both.
 */
package cm.common.util.array;

public interface SizedIndexConsumer extends Sized, IndexConsumer
{}
