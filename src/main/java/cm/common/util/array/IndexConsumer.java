/*
 * Callback that receives an int index. The nested helpers hand consecutive indexes to a sequence
 * of consumers in iteration order.
 */
package cm.common.util.array;

public interface IndexConsumer
{
	public void accept(final int index);

	/**
	 * Utilities related to {@link IndexConsumer}s (accepting indexes).
	 */
	public final static class IndexConsumers
	{
		public static void acceptAll(IndexConsumer... consumers)
		{
			acceptFrom( 0, consumers );
		}

		/**
		 * Each consumer gets startingIndex plus its position in the sequence. For example, a start
		 * of 5 with three consumers delivers 5, 6 and 7.
		 */
		public static void acceptFrom(
									  int startingIndex,
									  IndexConsumer... consumers)
		{
			for ( IndexConsumer consumer : consumers ) {
				consumer.accept( startingIndex );
				startingIndex++;
			}
		}

		private static void acceptAll(
									  Iterable<? extends IndexConsumer> consumers)
		{
			int index = 0;
			for ( IndexConsumer consumer : consumers ) {
				consumer.accept( index );
				index++;
			}
		}

		/**
		 * Iterable form of the varargs overload, numbering the consumers the same way.
		 */
		private static void acceptFrom(
									   int startingIndex,
									   Iterable<? extends IndexConsumer> consumers)
		{
			for ( IndexConsumer consumer : consumers ) {
				consumer.accept( startingIndex );
				startingIndex++;
			}
		}
	}

}
