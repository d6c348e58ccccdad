package lorvario.util.math;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import lorvario.util.array.ArrayUtils2;

public class MathUtils
{

	/**
	 * Seeded from the clock, so sequences differ between runs.
	 */
	private static final Random RANDOM = new Random(System.currentTimeMillis());

	/**
	 * Yields every index tuple with repetition, n^k arrays: 3 elements with size 2 give 9. The
	 * first tuple is read before any increment, so vec must be non-empty and subsetSize at least
	 * 1.
	 */
	private static <T> ArrayList<T[]> combinations(Class<T> type, List<T> vec, int subsetSize)
	{
		ArrayList<T[]> arrayList = new ArrayList<>();

		int elementCount = vec.size();
		// The indices of the subset of elements from vec that map to the
		// elements of
		// subset. This is our subset generator.
		int[] indices = new int[subsetSize];

		do
		{
			T[] subset = ArrayUtils2.createArray(type, subsetSize);
			// Map indices to elements
			for (int i = 0; i < indices.length; i++)
			{
				subset[i] = vec.get(indices[i]);
			}

			arrayList.add(subset);
		}
		while (incrementIndices(indices, 0, elementCount));

		return arrayList;
	}

	/**
	 * One array per pick from each input array. Lengths 2 and 3 give 6 results, with the first
	 * position varying fastest. Every input array must be non-empty.
	 */
	private static <T> ArrayList<T[]> cartesianProduct(Class<T> type, List<T[]> vec)
	{
		// The indices of the elements from the first, second, ..., vec.size
		// subsets.
		// This is our subset generator.
		int elementCount = vec.size();
		int[] indices = new int[elementCount];

		// maxIndices for keeping track of the number of elements in each subset
		int[] maxIndices = new int[elementCount];
		ArrayList<T[]> arrayList = new ArrayList<>();

		// Get the number of elements in the each subset
		int i = 0;
		for (T[] subset : vec)
		{
			maxIndices[i++] = subset.length;
		}

		do
		{
			// One index for each subset in vec
			// Each index maps to an element of the subset
			T[] result = ArrayUtils2.createArray(type, elementCount);

			for (int j = 0; j < elementCount; j++)
			{
				result[j] = vec.get(j)[indices[j]];
			}

			arrayList.add(result);
		}
		while (incrementBoundedIndices(indices, 0, maxIndices));

		return arrayList;
	}

	/**
	 * Same enumeration as cartesianProduct, over varargs arrays.
	 */
	private static <T> ArrayList<T[]> product(Class<T> type, T[]... toProduct)
	{
		// The indices of the elements from the first, second, ..., vec.size
		// subsets.
		// This is our subset generator.
		int elementCount = toProduct.length;
		int[] indices = new int[elementCount];

		// maxIndices for keeping track of the number of elements in each subset
		int[] maxIndices = new int[elementCount];
		ArrayList<T[]> arrayList = new ArrayList<>();

		// Get the number of elements in the each subset
		for (int i = 0, k = 0, count = toProduct.length; i < count; i++, k++)
		{
			T[] subset = toProduct[i];
			maxIndices[k] = subset.length;
		}

		do
		{
			// One index for each subset in vec
			// Each index maps to an element of the subset
			T[] result = ArrayUtils2.createArray(type, elementCount);

			for (int j = 0; j < elementCount; j++)
			{
				result[j] = toProduct[j][indices[j]];
			}

			arrayList.add(result);
		}
		while (incrementBoundedIndices(indices, 0, maxIndices));

		return arrayList;
	}

	//@formatter:off
	/**
	 * For e.g.
	 * <p>
	 * <code>
	 * vec : [1, 2, 3, 4, 5, 6] --> <br>
	 * <br>
	 * arrayLength = 2 --> 15 arrays: [[1, 2],, [1, 3],, [1, 4],, [1, 5],, [1,
	 * 6],, [2, 3],, [2, 4],, [2, 5],, [2, 6],, [3, 4],, [3, 5],, [3, 6],, [4,
	 * 5],, [4, 6],, [5, 6]]<br>
	 * --------------------<br>
	 * arrayLength = 3 --> 20 arrays: [[1, 2, 3],, [1, 2, 4],, [1, 2, 5],,
	 * [1, 2, 6],, [1, 3, 4],, [1, 3, 5],, [1, 3, 6],, [1, 4, 5],, [1, 4, 6],,
	 * [1, 5, 6],, [2, 3, 4],, [2, 3, 5],, [2, 3, 6],, [2, 4, 5],, [2, 4, 6],,
	 * [2, 5, 6],, [3, 4, 5],, [3, 4, 6],, [3, 5, 6],, [4, 5, 6]]
	 * </code>
	 * </p>
	 * <p>
	 * Removes all duplicates of the same array
	 * </p>
	 */
	//@formatter:on
	private static <T> ArrayList<T[]> uniqueCombinations(Class<T> type, List<T> vec, int subsetSize)
	{
		ArrayList<T[]> arrayList = new ArrayList<>();

		int elementCount = vec.size();
		int[] subsetIndexes = new int[subsetSize];

		int[] contentIndices = new int[subsetSize];

		// Walks all n^k index tuples and keeps those with distinct indices. For 6 elements and
		// size 2 that is 36 tuples, 30 kept, and 15 left after duplicates are removed.
		do
			if (ArrayUtils2.hasNoDuplicates(subsetIndexes))
			{
				// Copies first so that sorting does not disturb the odometer state in
				// subsetIndexes.
				ArrayUtils2.copyInto(subsetIndexes, contentIndices);
				// Sorting turns permutations such as [2,1] and [1,2] into the same array, so the
				// duplicate pass can drop them.
				ArrayUtils2.sort(contentIndices);

				T[] contentArray = ArrayUtils2.createArray(type, subsetSize);
				for (int i = 0; i < contentIndices.length; i++)
					contentArray[i] = vec.get(contentIndices[i]);

				arrayList.add(contentArray);
			}
		while (incrementIndices(subsetIndexes, 0, elementCount));

		// Arrays.equals compares elements, so equal values at different positions of vec also
		// merge.
		ArrayUtils2.removeDuplicates(arrayList, ARRAY_COMPARATOR);

		return arrayList;
	}

	//@formatter:off
	private static <T> ArrayList<T[]> allCombinations(Class<T> type, List<T> vec)
	{
		ArrayList<T[]> arrayList = new ArrayList<>();

		int elementCount = vec.size();
		// Runs sizes from n down to 1, with repetition and no de-duplication, giving the sum of
		// n^k arrays.
		for (int subsetSize = elementCount; subsetSize > 0; subsetSize--)
		{
			int[] subsetIndexes = new int[subsetSize];
		
		do
		{
			T[] contentArray = ArrayUtils2.createArray(type, subsetSize);
			for (int i = 0; i < contentArray.length; i++)
				contentArray[i] = vec.get(subsetIndexes[i]);

			arrayList.add(contentArray);
		}
		while (incrementIndices(subsetIndexes, 0, elementCount));
		}

		return arrayList;
	}

	//@formatter:off
	private static <T> ArrayList<T[]> uniqueAllCombinations(Class<T> type, List<T> vec)
	{
		ArrayList<T[]> arrayList = new ArrayList<>();

		int elementCount = vec.size();
		// After de-duplication each non-empty subset appears once; 3 distinct elements give 7.
		for (int subsetSize = elementCount; subsetSize > 0; subsetSize--)
		{
			int[] subsetIndexes = new int[subsetSize];
	
		int[] contentIndices = new int[subsetSize];

		do
			if (ArrayUtils2.hasNoDuplicates(subsetIndexes))
			{
				ArrayUtils2.copyInto(subsetIndexes, contentIndices);
				ArrayUtils2.sort(contentIndices);

				assert subsetIndexes != contentIndices;

				T[] contentArray = ArrayUtils2.createArray(type, subsetSize);
				for (int i = 0; i < contentArray.length; i++)
					contentArray[i] = vec.get(contentIndices[i]);

				arrayList.add(contentArray);
			}
			while (incrementIndices(subsetIndexes, 0, elementCount));
		}

		ArrayUtils2.removeDuplicates(arrayList, ARRAY_COMPARATOR);

		return arrayList;
	}

	//@formatter:on

	private static <T> void sortArrays(ArrayList<T[]> arrays)
	{
		ArrayUtils2.removeDuplicates(arrays, ARRAY_COMPARATOR);
	}

	/**
	 * Gives only 0 or -1, so it serves as an equality test and defines no ordering.
	 */
	private static final Comparator<Object[]> ARRAY_COMPARATOR = new Comparator<Object[]>()
	{

		@Override
		public final int compare(Object[] o1, Object[] o2)
		{
			return Arrays.equals(o1, o2) ? 0 : -1;
		}

		private static int compareArrays(Object[] o1, Object[] o2)
		{
			return Arrays.equals(o1, o2) ? 0 : -1;
		}
	};

	/**
	 * Odometer step: position 0 is the lowest digit. In base 3, [2,0] becomes [0,1]. It returns
	 * false after rolling over from the last tuple, leaving all zeros.
	 */
	private static boolean incrementIndices(int[] indices, int index, int maxNullIntExclusive)
	{
		boolean carry = false;

		while (true)
		{
			indices[index]++;
			if (indices[index] < maxNullIntExclusive)
			{
				carry = true;
				break;
			}

			for (int i = 0; i <= index; i++)
				indices[i] = 0;

			if (index + 1 < indices.length)
				++index;
			else
				break;
		}

		return carry;
	}

	/**
	 * Same odometer, but each position has its own exclusive bound from maxIndices.
	 */
	private static boolean incrementBoundedIndices(int[] indices, int index, int[] maxIndices)
	{
		boolean carry = false;

		while (true)
		{
			indices[index]++;
			if (indices[index] < maxIndices[index])
			{
				carry = true;
				break;
			}

			for (int i = 0; i <= index; i++)
				indices[i] = 0;

			if (index + 1 < indices.length)
				++index;
			else
				break;
		}

		return carry;
	}

	/**
	 * Equals to max value not included. i.e. [min, max) for min = 0 and max = 2
	 * will give only 0 or 1.
	 */
	public static int randomInt(int min, int max)
	{
		// max must exceed min unless the two are equal; otherwise nextInt gets a non-positive
		// bound and throws.
		return min != max ? min + RANDOM.nextInt(max - min) : min;
	}

	private static <T> T randomElement(T... array)
	{
		return array[ArrayUtils2.randomIndex(array)];
	}

	private static boolean isNear(float a, float b, float epsilon)
	{
		return Math.abs(a - b) < epsilon;
	}

	private static boolean isBitSet(long flag, int index)
	{
		return (flag & (1L << index)) != 0;
	}

	private static long setLongBit(long flag, int index)
	{
		return 1L << index | flag;
	}

	private static int countBits(byte[] bytes)
	{
		int count = 0;
		if (bytes != null)
		{
			// length counts bits, not bytes: 2 bytes give 16.
			int i = 0, length = bytes.length << 3;
			while (i < length)
			{
				if (getBit(bytes, i))
					++count;
				++i;
			}
		}
		return count;
	}

	//@formatter:off
	private static <T extends Enum<T>> T[] enumsFromFlags(Class<T> clazz, byte[] flags)
	{		
		// Every set bit must match a constant's ordinal. Otherwise trailing slots stay null, which
		// the assertion below reports.
		int length = countBits(flags);
		@SuppressWarnings("unchecked")
		T[] result = (T[]) Array.newInstance(clazz, length);

		int index = 0;

		for(T direction : clazz.getEnumConstants())
			if (getBit(flags, direction.ordinal()))
				result[index++] = direction;

		assert ArrayUtils2.indexOf(result, null) < 0 : "asEnumsFromFlags: Null reference found";

		return result;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Enum<T>> byte[] flagsFromEnums(T... enums)
	{
		byte[] flags;
		if (enums != null && enums.length != 0)
		{		
			// Starts at one byte; setBitFlag grows it as needed, so ordinal 9 yields 2 bytes. Null
			// or empty input gives the shared EMPTY_BYTES.
			flags = new byte[1];
			for (T d : enums)
				flags = setBitFlag(flags, d.ordinal());

			// With assertions on, the input must be in ordinal order without repeats to match the
			// round trip.
			assert Arrays.equals(enumsFromFlags(enums[0].getDeclaringClass(), flags), enums) : "asFlagArray asserted " + Arrays.toString(enums) + "\n" + Arrays.toString(enumsFromFlags(enums[0].getDeclaringClass(), flags)); 		
		}
		else
			flags = ArrayUtils2.EMPTY_BYTES;

		return flags;
	}

	//@formatter:on

	/**
	 * true for set, false for not set.
	 */
	public static boolean getBit(byte[] flags, int index)
	{
		boolean result = false;
		// Index 10 reads byte 1, bit 2.
		int byteIndex = index / 8;
		if (ArrayUtils2.isValidIndex(flags, byteIndex))
		{
			index %= 8;
			result = (flags[byteIndex] & (1 << index)) != 0;
		}
		return result;
	}

	public static byte[] setBitFlag(byte[] flags, int index)
	{
		int byteIndex = index / 8;
		index %= 8;

		// The array grows to exactly byteIndex + 1 bytes, so callers must keep the returned array.
		if (!ArrayUtils2.isValidIndex(flags, byteIndex))
		{
			final byte[] newArray = new byte[byteIndex + 1];
			flags = ArrayUtils2.copyInto(flags, newArray);
		}

		flags[byteIndex] |= (1 << index);
		return flags;
	}

	/**
	 * Returns a value in [min, max), Caution: min and max order is not important.
	 */
	private static double randomFloat(float min, float max)
	{
		// After the optional swap, min >= max. (2, 5) and (5, 2) both give a value in [2, 5).
		if (!(max < min))
		{
			final float tmp = max;
			max = min;
			min = tmp;
		}
		final float d = min - max;
		return d * Math.random() + max;
	}

	public static boolean isInRange(final int val, final int min, final int max)
	{
		assert min <= max;
		return val >= min && val <= max;
	}

	private static boolean isInLongRange(final long val, final long min, final long max)
	{
		assert min <= max;
		return val >= min && val <= max;
	}

	private static boolean isInFloatRange(final float val, final float min, final float max)
	{
		// Unlike the int version, equal bounds trip the assertion.
		assert min < max;
		return val >= min && val <= max;
	}

	public static Random getRandom()
	{
		return RANDOM;
	}

	/**
	 * @return [0, max]
	 */
	private static int incrementWrap(int index, int max)
	{
		// max is inclusive: (3, 3) wraps to 0.
		return index < max ? index + 1 : 0;
	}

	/**
	 * @return [0, max]
	 */
	private static int decrementWrap(int index, int max)
	{
		return index > 0 ? index - 1 : max;
	}

	/**
	 * @return [0, max]
	 */
	private static int stepWrapped(boolean neg, int index, int max)
	{
		// With neg set the index increases, wrapping max to 0. Otherwise it decreases, wrapping 0
		// to max.
		if (neg)
			max = index < max ? index + 1 : 0;
		else
			max = index > 0 ? index - 1 : max;
		return max;
	}

	private static int digitCount(int i)
	{
		int c = 1;
		// 12345 gives 5; zero and negative inputs give 1.
		for (; i >= 10; ++c, i /= 10)
			;
		return c;
	}

	/**
	 * For primitive values
	 */
	private static float distance(float baseX, float baseY, float targetX, float targetY)
	{
		float dx = baseX - targetX, dy = baseY - targetY;
		// From (0, 0) to (3, 4) this gives 5.
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * For primitive values
	 */
	private static float squaredDistance(float baseX, float baseY, float targetX, float targetY)
	{
		float dx = baseX - targetX;
		float dy = baseY - targetY;
		// Without the square root; fits comparing distances against a squared limit.
		return dx * dx + dy * dy;
	}

	private static int wrapAdd(int index, int deltaIndex, int len)
	{
		// The result stays in [0, len] for non-negative sums: index 3 plus 2 with len 4 wraps to
		// 0.
		deltaIndex = (index + deltaIndex) % (1 + len);
		return deltaIndex < 0 ? 1 + len + deltaIndex : deltaIndex;
	}

	//@formatter:off
	private static int incrementCycle(final int val, final int max)	{	return val < max ? val + 1 : 0;	}
	private static int decrementCycle(final int val, final int max)	{	return val > 0 ? val - 1 : max;	}
	private static int incrementClamp(final int val, final int max)	{	return val < max ? val + 1 : max;	}
	private static int decrementClamp(final int val, final int max)	{	return val > max ? val - 1 : max;	}
	/**
	 * maxOf starts from 0, so empty or all-negative input returns 0. minOf returns
	 * Integer.MAX_VALUE for empty input.
	 */
	private static float maxOf(float ...values)	{	float result = 0;		for (float value : values)	result = result < value ? value : result;		return result;	}
	private static float minOf(float ...values){	float result = Integer.MAX_VALUE;		for (float value : values)	result = result > value ? value : result;		return result;	}
	/**
	 * maxOfInts returns 0 for empty or all-negative input; minOfInts returns Integer.MAX_VALUE for
	 * empty input.
	 */
	private static int maxOfInts(int ...values)	{	int result = 0;		for (int value : values)	result = result >= value ? result : value;		return result;	}
	private static int minOfInts(int ...values){	int result = Integer.MAX_VALUE;		for (int value : values)	result = result <= value ? result : value;		return result;	}
	private static float clamp(float value, float min, float max)	{	return (value > min ? value : min) > max ? max : value > min ? value : min;	}
	/**
	 * <code> first < second ? first : second; </code>
	 */
	private static int min(int first, int second)	{	return first > second ? second : first;	}
	/**
	 * <code> first > second ? first : second; </code> 
	 */
	public static int max(int first, int second)	{	return first < second ? second : first;	}
	/**
	 * <code> first <= second ? first : second; </code> 
	 */
	private static float minFloat(float first, float second)	{	return first <= second ? first : second;	}
	/**
	 * <code> first >= second ? first : second; </code>
	 */
	private static float maxFloat(float first, float second)	{	return first >= second ? first : second;	}
	private static int clampLower(final int val, final int min, final int max)	{	return (val > min ? val : min) > max ? max : val > min ? val : min;	}
	private static int clampUpper(final int val, final int min, final int max)	{	return (val < min ? val : min) < max ? val < min ? val : min : max;	}
	/**
	 * Never overshoots the target: val 8, target 10, step 5 gives 10. step is expected to be
	 * non-negative.
	 */
	private static int moveTowards(int val, int target, int step)	{	return val == target ? target : val < target //
				? val + step > target ? target : val + step //
				: val - step < target ? target : val - step;	}
	private static float moveTowardsFloat(float val, float target, float step)	{	return val == target ? target : val < target //
				? val + step > target ? target : val + step //
				: val - step < target ? target : val - step;	}
	/**
	 * Maps {@code val} from the in range to the out range.
	 */
	private static float mapRange(float val, float inMin, float inMax, float outMin, float outMax)	{	return outMin + (outMax - outMin) * (val - inMin) / (inMax - inMin);	}
	/**
	 * Integer division truncates: 5 from [0,10] to [0,3] gives 15/10 = 1. Only the upper bound is
	 * clamped, and inMin == inMax throws ArithmeticException.
	 */
	private static int mapRangeInt(final int val, final int inMin, final int inMax, final int outMin, final int outMax)	{	int value = outMin + (outMax - outMin) * (val - inMin) / (inMax - inMin);	return value <= outMax ? value : outMax;	}
	private static int clampRange(int val, int first, int second)	{	return val < first ? first : val > second ? second : val;	}
	/**
	 * @return {@code val} if in [{@code min}, {@code max}] including bounds limits,
	 *         {@code deadNull} otherwise;
	 */
	private static int valueIfInRange(int val, int min, int max, int deadNull)	{	return val >= min && val <= max ? val : deadNull;	}
	//@formatter:on

	public static float clampFloat(final float value, final float min, final float max)
	{
		return value < min ? min : value > max ? max : value;
	}

	private static double clampDouble(final double value, final double min, final double max)
	{
		return value < min ? min : value > max ? max : value;
	}

	/**
	 * @return 3 if {@code value} is out of range, {@code value}
	 *         otherwise
	 */
	public static float resetIfOutOfRange(float value, float min, float max)
	{
		// NaN fails both comparisons, so it is returned unchanged.
		if (value < min || value > max)
			value = 3.0F;
		return value;
	}

	private static boolean isInRect(float x, float y, float left, float top, float width,
			float height)
	{
		// All edges are inclusive; the rectangle spans from (left, top) by width and height.
		return x >= left && x <= left + width && y >= top && y <= top + height;
	}

	/**
	 * <code> (x - cx)^2 / a^2 + (y - cy)^2 / b^2 < 1 </code>
	 * 
	 * @param x
	 *            x to check
	 * @param y
	 *            y to check
	 * @param cx
	 *            ellipse center x
	 * @param cy
	 *            ellipse center y
	 * @param a
	 *            ellipse width
	 * @param b
	 *            ellipse height
	 */
	private static boolean isInEllipse(float x, float y, float cx, float cy, float a, float b)
	{
		// A cheap bounding-box test runs first. The compound assignments reuse x and y as offsets
		// from the center.
		return !isInRect(x, y, cx - a / 2, cy - b / 2, a, b)//
				? false//
				: 4 * (x -= cx) * x / (a * a) + 4 * (y -= cy) * y / (b * b) < 1;
	}

	/**
	 * For radius: <code> (x - cx)^2 + (y - cy)^2 < radius^2 </code>
	 * 
	 * @param x
	 *            x to check
	 * @param y
	 *            y to check
	 * @param cx
	 *            c.x
	 * @param cy
	 *            c.y
	 * @param radius
	 *            radius
	 */
	private static boolean isInCircle(float x, float y, float cx, float cy, float radius)
	{
		final float d = 2 * radius;
		// The box test is inclusive, the circle test strict, so points exactly on the radius are
		// outside.
		return !isInRect(x, y, cx - radius, cy - radius, d, d) //
				? false//
				: (float) Math.sqrt((x -= cx) * x + (y -= cy) * y) < radius;
	}

	/**
	 * 5 gives 8 and exact powers of two are returned unchanged. Values of 1 or less give 2, and a
	 * non-power above 2^30 gives -1.
	 */
	private static int nextPowerOfTwo(int value)
	{
		// check if it's power of two
		if (value <= 1 || (-value & value) != value)
		{
			// if not calc the nearest pow
			for (int i = 0; i < 30; i++)
				if ((2 << i) >= value)
				{
					value = 2 << i;
					return value;
				}
			value = -1;
		}
		return value;
	}

	private static float midpoint(float from, float to)
	{
		// Written as start plus half the difference rather than as the halved sum.
		return from + (to - from) / 2;
	}

	public static float sum(float... values)
	{
		// Float accumulation; empty input gives 0.
		float sum = 0;
		for (float value : values)
			sum += value;

		return sum;
	}

	private static int sumInts(int... ints)
	{
		int sum = 0;
		for (int value : ints)
			sum += value;

		return sum;
	}
}
