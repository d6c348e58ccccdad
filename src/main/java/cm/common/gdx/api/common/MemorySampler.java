package cm.common.gdx.api.common;

import cm.common.util.array.ArrayUtils;

/**
 * Records free and total JVM memory in two parallel arrays that grow as needed.
 */
public final class MemorySampler {

	/**
	 * Declared before the arrays, so they start with 1000 slots each; the same amount is added
	 * each time they fill.
	 */
	int capacity = 1000;
	private long freeSamples[] = new long[capacity];
	private long totalSamples[] = new long[capacity];
	private int count = 0;

	private long[] getFreeSamples() {
		return freeSamples;
	}

	private long[] getTotalSamples() {
		return totalSamples;
	}

	private int getCount() {
		return count;
	}

	private void takeSample() {
		try {
			long free = Runtime.getRuntime().freeMemory();
			long total = Runtime.getRuntime().totalMemory();
			// With count at 1000, both arrays are copied into 2000-slot arrays before the new
			// sample is written at index 1000.
			if(count >= freeSamples.length) {
				freeSamples = ArrayUtils.copyLongs(freeSamples, new long[freeSamples.length + capacity]);
				totalSamples = ArrayUtils.copyLongs(totalSamples, new long[totalSamples.length + capacity]);
			}
			freeSamples[count] = free;
			totalSamples[count] = total;
			count++;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
