package cm.common.util.array;

/**
 * Reports a size; SizedIndexConsumer combines it with IndexConsumer.
 */
public interface Sized
{
	/**
	 * @return The size of the object
	 */
	public int size();
}
