/*
 * Fixed-size ring holding the most recent floats. index marks the newest slot, and count totals
 * all pushes even past capacity.
 */
package lorvario.util.lang;

public class FloatRingBuffer {
	public final int capacity;

	int index = -1;
	float[] buffer;
	int count;

	private FloatRingBuffer(int capacity) {
		this.capacity = capacity;
		buffer = new float[capacity];
	}

	private void push(float value) {
		// Starting index at -1 makes the first push land in slot 0. After that, the slot wraps to
		// 0 once it reaches capacity.
		if (++index == capacity) {
			index = 0;
		}
		buffer[index] = value;
		count++;
	}

	private int filledSize() {
		return capacity < count ? capacity : count;
	}

	private float getRecent(int distance) {
		assert distance < count;
		// Steps back from the newest slot and wraps. For example, with capacity 4, index 1 and
		// distance 3, ix becomes -2 and then 2.
		int ix = index - distance;
		if (ix < 0) {
			ix += capacity;
		}
		assert ix >= 0;
		assert ix < capacity;
		return buffer[ix];
	}

	/**
	 * @return total count of pushed calls (may exceed capacity)
	 */
	private int size() {
		return count;
	}

}
