/*
 * Static helpers for byte extraction, random picks, wrapping indices, stepping through enums,
 * clamping, remapping, point-in-shape tests, bit flags and combination building. The combination
 * builders keep an int array of digit counters. On each pass they copy one list element per digit
 * into a new typed array from ArrayUtils.createArray, then advance the counters with
 * incrementCounter or incrementMixedRadix until the counters wrap. uniquePairs and allUniqueTuples
 * then hand their results to sortUnique, which compares arrays by content. Bit helpers store bit n
 * in byte n / 8 at position n % 8. flagsFromEnums and enumSetFromBits use enum ordinals as those
 * bit numbers. Every random choice draws from the one shared, clock-seeded Random.
 */
package cm.common.util;

import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.TextBuilder;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class MathUtils
{
	/**
	 * Keeps only the low eight bits after a shift, so a sign-extended shift of a negative int
	 * still yields 0..255.
	 */
	public final static int BYTE_MASK = 0xFF;

	/**
	 * Seeding from the current time gives a different sequence on each run, and getRandom hands
	 * out this same instance.
	 */
	private static final Random RANDOM = new Random(System.currentTimeMillis());

	public static int getByte3(int var)
	{
		// The unsigned shift fills with zeros, so no mask is needed: 0xAB000000 gives 0xAB (171).
		return var >>> 24;
	}

	public static int getByte2(int var)
	{
		// The arithmetic shift copies the sign bit in, so the mask is what removes it: 0x80FF0000
		// >> 16 is 0xFFFF80FF, masked to 0xFF.
		return (var >> 16) & BYTE_MASK;
	}

	public static int getByte1(int var)
	{
		return (var >> 8) & BYTE_MASK;
	}

	public static int getLowByte(int var)
	{
		// The cast keeps the low eight bits as a signed byte and the mask widens them back to
		// 0..255, so 0x1234 gives 0x34 and 0xFF gives 255 rather than -1.
		return ((byte)var) & BYTE_MASK;
	}

	/**
	 * Random int from min (inclusive) to max (exclusive), min when both are equal
	 */
	public static int randomInt(int min, int max)
	{
		// Random.nextInt needs a positive bound, so when the two differ max must be greater than
		// min, or nextInt throws IllegalArgumentException; randomInt(3, 7) returns 3 to 6.
		return min != max ? min + RANDOM.nextInt(max - min) : min;
	}

	public static float randomFloat()
	{
		// nextFloat gives [0, 1), which is scaled by 0.7 and shifted by 0.2, so results lie in
		// [0.2, 0.9).
		return RANDOM.nextFloat() * 0.7f + 0.2f;
	}

	public static Random getRandom()
	{
		return RANDOM;
	}

	/**
	 * maxIndex is the last valid index, not a length: with maxIndex 4, index 4 wraps to 0 and
	 * index 2 gives 3.
	 */
	private static int nextIndexWrap(int index, int maxIndex)
	{
		return index < maxIndex ? index + 1 : 0;
	}

	private static int previousIndexWrap(int index, int maxIndex)
	{
		// Index 0 wraps to maxIndex itself, so the top index is inclusive here as well.
		return index > 0 ? index - 1 : maxIndex;
	}

	/**
	 * Joins both wraps behind a direction flag; max is the last valid index, so i == max steps
	 * forward to 0.
	 */
	private static int stepIndex(boolean forward, int i, int max)
	{
		if (forward)
		{
			return i < max ? i + 1 : 0;
		}
		else
		{
			return i > 0 ? i - 1 : max;
		}
	}

	public static byte randomByte()
	{
		return (byte)randomInt(-128, 127);
	}

	private static float midpoint(float a, float b)
	{
		// Computed as an offset from a: a = 2 and b = 6 give 2 + 2 = 4.
		return (b - a) / 2 + a;
	}

	private static float minDistanceFloat(float value, float... others)
	{
		// The float seed of Integer.MAX_VALUE is what comes back when others is empty.
		float minDistance = Integer.MAX_VALUE;
		for (float other : others)
		{
			minDistance = Math.min(minDistance, Math.abs(value - other));
		}
		return minDistance;
	}

	private static <T extends Enum<T>> T previousEnumConstant(T constant)
	{
		// The first constant has no predecessor and is returned as is; otherwise getEnumConstants,
		// indexed by ordinal - 1, gives the constant declared before it.
		if (constant.ordinal() != 0)
		{
			constant = constant.getDeclaringClass().getEnumConstants()[constant.ordinal() - 1];
		}
		return constant;
	}

	private static <T extends Enum<T>> T previousEnumInto(T constant, T into)
	{
		// Returns into instead of the constant itself when there is no predecessor.
		if (constant.ordinal() != 0)
		{
			into = constant.getDeclaringClass().getEnumConstants()[constant.ordinal() - 1];
		}
		return into;
	}

	private static <T extends Enum<T>> T nextEnumConstant(T constant)
	{
		T[] constants = constant.getDeclaringClass().getEnumConstants();
		// The last constant stays unchanged, so the index never passes the end of the constants
		// array.
		if (constant.ordinal() < constants.length - 1)
		{
			constant = constants[constant.ordinal() + 1];
		}
		return constant;
	}

	private static <T extends Enum<T>> T nextEnumInto(T constant, T into)
	{
		T[] constants = constant.getDeclaringClass().getEnumConstants();
		if (constant.ordinal() < constants.length - 1)
		{
			// into is returned when constant is already the last one.
			into = constants[constant.ordinal() + 1];
		}
		return into;
	}

	private static <T extends Enum<T>> boolean isFirstEnum(T constant)
	{
		return constant.ordinal() == 0;
	}

	private static <T extends Enum<T>> boolean isLastEnum(T constant)
	{
		T[] constants = constant.getDeclaringClass().getEnumConstants();
		return constants.length - 1 == constant.ordinal();
	}

	/**
	 * Orders false before true.
	 */
	private static int compareBooleans(boolean b1, boolean b2)
	{
		return b1 == b2 ? 0 : b1 ? 1 : -1;
	}

	private static int compareBooleanObjects(Boolean o1, Boolean o2)
	{
		// Both arguments are unboxed, so a null Boolean throws NullPointerException.
		return o2.booleanValue() == o1.booleanValue() ? 0 : o1.booleanValue() ? 1 : -1;
	}

	private static int compareBooleanWithObject(boolean b1, Boolean b2)
	{
		// The == unboxes b2, so a null b2 throws NullPointerException.
		return b1 == b2 ? 0 : b1 ? 1 : -1;
	}

	private static int compareObjectWithBoolean(Boolean b1, boolean b2)
	{
		return b1 == b2 ? 0 : b1 ? 1 : -1;
	}

	private static int compareInts(int e1, int e2)
	{
		// Compares instead of subtracting, so extreme pairs such as Integer.MIN_VALUE and 1 cannot
		// overflow into the wrong sign.
		return e1 < e2 ? -1 : e1 == e2 ? 0 : 1;
	}

	private static <T> float averageOfSource(Callbacks.IntProvider<T> provider, T... array)
	{
		// Calls provider.getSize() once per array slot and divides the total by the slot count; an
		// empty array gives 0f / 0, which is NaN.
		int averageNumberOfBlocks = 0;
		for (@SuppressWarnings("unused") T t : array)
		{
			averageNumberOfBlocks += provider.getSize();
		}
		return (float)averageNumberOfBlocks / array.length;
	}

	private static <T> int sumOfSource(Callbacks.IntProvider<T> provider, T... array)
	{
		// Int addition wraps silently if the summed sizes pass Integer.MAX_VALUE.
		int sum = 0;
		for (@SuppressWarnings("unused") T t : array)
		{
			sum += provider.getSize();
		}
		return sum;
	}

	private static <T> float averageFloatSource(Callbacks.FloatProvider<T> provider, T... array)
	{
		// An empty array divides 0 by 0 and yields NaN.
		float averageNumberOfBlocks = 0;
		for (@SuppressWarnings("unused") T t : array)
		{
			averageNumberOfBlocks += provider.getWeight();
		}
		return averageNumberOfBlocks / array.length;
	}

	private static <T> float sumOfFloatSource(Callbacks.FloatProvider<T> provider, T... array)
	{
		float sum = 0;
		for (@SuppressWarnings("unused") T t : array)
		{
			sum += provider.getWeight();
		}
		return sum;
	}

	private static <P> int minOfSource(Callbacks.IntProvider<P> provider, P... array)
	{
		// Starting at Integer.MAX_VALUE lets the first reading replace it; an empty array returns
		// Integer.MAX_VALUE.
		int min = Integer.MAX_VALUE;
		for (@SuppressWarnings("unused") P p : array)
		{
			min = Math.min(min, provider.getSize());
		}
		return min;
	}

	private static <P> int minOfSourceList(Callbacks.IntProvider<P> provider, List<P> list)
	{
		int min = Integer.MAX_VALUE;
		for (@SuppressWarnings("unused") P p : list)
		{
			min = Math.min(min, provider.getSize());
		}
		return min;
	}

	private static <P> int maxOfSource(Callbacks.IntProvider<P> provider, P... array)
	{
		// An empty array returns Integer.MIN_VALUE.
		int max = Integer.MIN_VALUE;
		for (@SuppressWarnings("unused") P p : array)
		{
			max = Math.max(max, provider.getSize());
		}
		return max;
	}

	private static <P> int maxOfSourceList(Callbacks.IntProvider<P> provider, List<P> list)
	{
		int max = Integer.MIN_VALUE;
		for (@SuppressWarnings("unused") P p : list)
		{
			max = Math.max(max, provider.getSize());
		}
		return max;
	}

	private static <P> float maxOfFloatSource(Callbacks.FloatProvider<P> provider, P... array)
	{
		// The float seed is -Integer.MAX_VALUE, about -2.1e9, and that is the result for an empty
		// array.
		float max = -Integer.MAX_VALUE;
		for (@SuppressWarnings("unused") P p : array)
		{
			max = Math.max(max, provider.getWeight());
		}
		return max;
	}

	private static <P> float minOfFloatSource(Callbacks.FloatProvider<P> provider, P... array)
	{
		float min = Integer.MAX_VALUE;
		for (@SuppressWarnings("unused") P p : array)
		{
			min = Math.min(min, provider.getWeight());
		}
		return min;
	}

	/**
	 * When choosing randomly, but one choice needs to be favored
	 */
	private static <T> T chooseByChance(float chance, T whenChanceFulfilled, T whenChanceNotMet)
	{
		// nextFloat is in [0, 1), so chance 0 always gives whenChanceNotMet and chance 1 always
		// gives whenChanceFulfilled; 0.25 picks the first value about one time in four.
		return RANDOM.nextFloat() < chance ? whenChanceFulfilled : whenChanceNotMet;
	}

	private static int roundUpToMultiple(int number, int multiple)
	{
		// Adds one multiple when the remainder is positive: 10 and 4 give (2 + 1) * 4 = 12, 8 and
		// 4 give 8, and -10 and 4 give -8. A multiple of 0 throws ArithmeticException.
		return ((number / multiple) + (number % multiple > 0 ? 1 : 0)) * multiple;
	}

	private static <T> T firstNonNull(T v, T dval)
	{
		return v != null ? v : dval;
	}

	/**
	 * Checks what is assigned based on choice, if null returns the default value.
	 */
	private static <T> T selectOrDefault(boolean choiceA, T a, T b, T dval)
	{
		T t = choiceA ? a : b;
		return t != null ? t : dval;
	}

	/**
	 * Generates all ways to pick one item from each list
	 */
	private static <T> ArrayList<T[]> productOfArrays(Class<T> type, List<T[]> list)
	{
		// Each list entry is one digit whose radix is that array's length. The counter starts at
		// all zeros, so the first tuple takes element 0 of every array, and every array must hold
		// at least one element.
		int numberArray = list.size();
		int[] indexCounter = new int[numberArray];

		int[] length = new int[numberArray];
		int counter = 0;
		ArrayList<T[]> result = new ArrayList<T[]>();

		for (T[] list2 : list)
		{
			// These lengths are the per-digit limits that incrementMixedRadix checks for rollover.
			length[counter++] = list2.length;
		}

		T[] current;
		// The do-while stores the all-zero tuple before the first increment, so lengths 4 and 3
		// give 12 tuples with digit 0 changing fastest: [1, A], [2, A], [3, A], [4, A], [1, B].
		do
		{
			// A new array is needed for each tuple because result keeps every one; reusing one
			// array would leave all entries equal to the last tuple.
			current = ArrayUtils.createArray(type, numberArray);
			for (int i = 0; i < numberArray; i++)
			{
				current[i] = list.get(i)[indexCounter[i]];
			}
			result.add(current);
		}
		// Check for each index if threshold was reached, if so then reset parent based on mixed radix.
		while (incrementMixedRadix(indexCounter, 0, length));
		return result;
	}

	/**
	 * Same as productOfArrays, for arrays passed directly.
	 */
	private static <T> ArrayList<T[]> cartesianProduct(Class<T> type, T[]... arrays)
	{
		// Uses the same mixed-radix counting as productOfArrays, with each varargs array as one
		// digit.
		int numberArray = arrays.length;
		int[] indexCounter = new int[numberArray];

		int[] length = new int[numberArray];
		int counter = 0;

		ArrayList<T[]> result = new ArrayList<T[]>();

		for (T[] t : arrays)
		{
			length[counter++] = t.length;
		}

		T[] current;

		do
		{
			current = ArrayUtils.createArray(type, numberArray);
			for (int i = 0; i < numberArray; i++)
			{
				current[i] = arrays[i][indexCounter[i]];
			}
			result.add(current);
		}
		// Check for each index if threshold was reached, if so then reset parent based on mixed radix.
		while (incrementMixedRadix(indexCounter, 0, length));
		return result;
	}

	/**
	 * Pairs of two different elements, each taken in ascending index order.
	 */
	private static <T> ArrayList<T[]> uniquePairs(Class<T> type, List<T> list)
	{
		ArrayList<T[]> result = new ArrayList<T[]>();

		int maxLength = list.size();
		// Both digits run from 0 to size - 1, giving size squared index pairs; only pairs of two
		// distinct positions go on.
		int depth = 2;

		int[] indexCounter = new int[depth];
		int[] retainedNumbers = new int[depth];

		do
		{
			// Skips pairs such as (2, 2). Sorting then turns both (3, 1) and (1, 3) into (1, 3),
			// so every position pair is produced twice before sortUnique.
			if (ArrayUtils.hasUniqueValues(indexCounter))
			{
				// Sorts a copy because sorting indexCounter in place would change the count still
				// in progress.
				ArrayUtils.copyInts(indexCounter, retainedNumbers);
				ArrayUtils.sort(retainedNumbers);
				T[] current = ArrayUtils.createArray(type, depth);
				for (int i = 0; i < depth; i++)
				{
					current[i] = list.get(retainedNumbers[i]);
				}
				result.add(current);
			}
		}
		// Check for each index if threshold was reached, if so then reset parent based on mixed radix.
		while (incrementCounter(indexCounter, 0, maxLength));

		// Dedupe compares contents, so the repeated pair from the two index orders counts as a
		// duplicate, and so do equal values taken from different positions.
		sortUnique(result);
		return result;
	}

	/**
	 * Every tuple of every length from the list size down to one, repeats included.
	 */
	private static <T> ArrayList<T[]> allPrefixTuples(Class<T> type, List<T> list)
	{
		ArrayList<T[]> result = new ArrayList<T[]>();

		int maxLength = list.size();
		// Depth counts down from the list size, so longer tuples come first. Each depth yields
		// size^depth tuples: a three-element list gives 27 + 9 + 3 = 39. An empty list gives an
		// empty result.
		for (int depth = maxLength; depth > 0; depth--)
		{
			// A fresh all-zero counter for each depth starts that length at its first tuple.
			int[] indexCounter = new int[depth];
			do
			{
				T[] current = ArrayUtils.createArray(type, depth);
				for (int i = 0; i < depth; i++)
				{
					current[i] = list.get(indexCounter[i]);
				}
				result.add(current);
			}
			// Check for each index if threshold was reached, if so then reset parent based on mixed radix.
			while (incrementCounter(indexCounter, 0, maxLength));

		}
		return result;
	}

	/**
	 * Tuples of different elements for every length from the list size down to one, indices in ascending order.
	 */
	private static <T> ArrayList<T[]> allUniqueTuples(Class<T> type, List<T> list)
	{
		ArrayList<T[]> result = new ArrayList<T[]>();
		int maxLength = list.size();
		// Walks all size^depth counter states but keeps only those with distinct indices, sorted
		// ascending. At depth 2 of four items, 12 arrays pass, holding 6 distinct combinations. At
		// full depth, 24 of 256 states pass and all sort to the same array.
		for (int depth = maxLength; depth > 0; depth--)
		{
			int[] indexCounter = new int[depth];
			int[] sortedIndexCounter = new int[depth];
			do
			{
				if (ArrayUtils.hasUniqueValues(indexCounter))
				{
					ArrayUtils.copyInts(indexCounter, sortedIndexCounter);
					ArrayUtils.sort(sortedIndexCounter);
					assert (indexCounter != sortedIndexCounter);
					T[] current = ArrayUtils.createArray(type, depth);
					for (int i = 0; i < depth; i++)
					{
						current[i] = list.get(sortedIndexCounter[i]);
					}
					result.add(current);
				}
			}
			while (incrementCounter(indexCounter, 0, maxLength));
		}
		sortUnique(result);
		return result;
	}

	/**
	 * Removes arrays whose contents equal another entry.
	 */
	private static <T> void sortUnique(ArrayList<T[]> result)
	{
		// Arrays.equals compares element by element with equals, so two distinct array objects
		// with equal contents count as duplicates.
		ArrayUtils.removeDuplicates(result, ARRAY_EQUALS_COMPARATOR);
	}

	/**
	 * Obtained comparison for removing duplicates
	 */
	private static final Comparator<Object[]> ARRAY_EQUALS_COMPARATOR = new Comparator<Object[]>()
	{
		@Override
		public final int compare(Object[] a, Object[] b)
		{
			return arraysEqual(a, b);
		}

		private int arraysEqual(Object[] a, Object[] b)
		{
			// Reports only equal or not: any unequal pair gives -1 in both argument orders, so
			// this serves equality tests but does not define an ordering.
			return Arrays.equals(a, b) ? 0 : -1;
		}
	};

	private static boolean incrementCounter(int[] indexC, int index, int max)
	{
		// Treats indexC as a base-max number with indexC[0] as the lowest digit. It raises the
		// digit at index, and when that digit reaches max it clears it and carries into the next
		// digit up. With max 3, [2, 0] becomes [0, 1], and [2, 2] becomes [0, 0] and returns
		// false, which ends the callers' do-while loops. A zero-length array throws on the first
		// access.
		boolean didInc = false;
		while (true)
		{
			indexC[index]++;
			if (indexC[index] < max)
			{
				didInc = true;
				break;
			}
			// Clears from 0 up to index; at this point only the digit that rolled over is nonzero,
			// because every lower digit was already reset.
			int i = 0;
			while (i <= index)
			{
				indexC[i] = 0;
				i++;
			}
			if (index + 1 >= indexC.length)
			{
				break;
			}
			index++;
		}
		return didInc;
	}

	private static boolean incrementMixedRadix(int[] indexC, int index, int[] length)
	{
		// Uses the same carry scheme as incrementCounter, but digit i rolls over at its own
		// length[i]. With lengths [4, 3], [3, 0] becomes [0, 1], and [3, 2] wraps to [0, 0] and
		// returns false.
		boolean didInc = false;
		while (true)
		{
			indexC[index]++; // inc child
			if (indexC[index] < length[index]) // if child not reach threshold then end
			{
				didInc = true;
				break;
			}
			int i = 0;
			while (i <= index)
			{
				indexC[i] = 0;
				i++;
			}
			if (index + 1 >= indexC.length)
			{
				break;
			}
			index++; // descend to parent
		}
		return didInc;
	}

	private static boolean withinTolerance(float f1, float f2, float tol)
	{
		// The test is strict, so a gap equal to tol fails: 1.0 and 1.5 with tol 0.5 give false.
		return Math.abs(f1 - f2) < tol;
	}

	private static boolean isBitSet(byte[] array, int index)
	{
		boolean result = false;
		// Bit n lives in byte n / 8 at position n % 8, lowest bit first, so index 10 checks bit 2
		// of byte 1. An index whose byte fails ArrayUtils.isValidIndex reads as false.
		int getByte = index / 8;
		if (ArrayUtils.isValidIndex(array, getByte))
		{
			int getBit = index % 8;
			if ((array[getByte] & (1 << getBit)) != 0)
			{
				result = true;
			}
		}
		return result;
	}

	private static long setBit(long value, int index)
	{
		// 1L keeps the shift in 64 bits, which an int 1 would not do from index 32 up; Java masks
		// long shift counts to six bits, so index 64 sets bit 0.
		return (1L << index) | value;
	}

	// Number of set bits.
	private static int countBits(byte[] value)
	{
		int count = 0;
		if (value != null)
		{
			// length << 3 is eight bits per byte; null input counts zero bits.
			int length = value.length << 3;

			for (int index = 0; index < length; index++)
			{
				if (isBitSet(value, index))
				{
					count++;
				}
			}
		}
		return count;
	}

	private static byte[] setBitGrowingCopy(byte[] inarg, int bitShift)
	{
		// Within range, the input array itself is changed. Past the end, ArrayUtils.expandInto
		// receives a buffer of getByte + 1 bytes and its result replaces inarg, so callers must
		// keep the returned array. Bit 9 on a one-byte array sets bit 1 of byte 1.
		int getByte = bitShift / 8;
		int getBit = bitShift % 8;
		if (!ArrayUtils.isValidIndex(inarg, getByte))
		{
			inarg = ArrayUtils.expandInto(inarg, new byte[(getByte) + 1]);
		}

		// The OR is done in int and cast back, so setting bit 7 stores a negative byte, which the
		// & test in isBitSet still reads as set.
		inarg[getByte] = (byte)(inarg[getByte] | 1 << getBit);
		return inarg;
	}

	private static byte[] setBitGrowing(byte[] inarg, int bitShift)
	{
		// Same growth and bit placement as setBitGrowingCopy.
		int getByte = bitShift / 8;
		int getBit = bitShift % 8;
		if (!ArrayUtils.isValidIndex(inarg, getByte))
		{
			inarg = ArrayUtils.expandInto(inarg, new byte[(getByte) + 1]);
		}

		inarg[getByte] = (byte)(inarg[getByte] | 1 << getBit);
		return inarg;
	}

	private static boolean isBitSetLong(long value, int index)
	{
		return (value & (1L << index)) != 0;
	}

	/**
	 * Enum constants whose ordinal bit is set in the flags.
	 */
	private static <T extends Enum<T>> T[] enumSetFromBits(Class<T> type, byte[] flags)
	{
		// The array is sized from countBits, so flags must hold only ordinals of type; a set bit
		// past the last ordinal leaves a null slot, which the assertion below rejects.
		int flagsCount = countBits(flags);
		@SuppressWarnings("unchecked")
		T[] o = (T[])Array.newInstance(type, flagsCount);

		int aggr = 0;
		// Walking the constants in declaration order returns them sorted by ordinal, whatever
		// order the flags were built from.
		for (T o1 : type.getEnumConstants())
		{
			if (isBitSet(flags, o1.ordinal()))
			{
				o[aggr++] = o1;
			}
		}

		assert ArrayUtils.indexOfIdentity(o, null) < 0 : "asEnumsFromFlags: Null reference found";
		return o;
	}

	/**
	 * Packs the ordinals of the given constants into a bit field.
	 */
	private static <T extends Enum<T>> byte[] flagsFromEnums(T... args)
	{
		byte[] result;
		// Null or empty input returns the shared ArrayUtils.EMPTY_BYTES instead of a new array.
		if (args != null && args.length != 0)
		{
			// Starts with one byte and grows only as higher ordinals appear: ordinals 1 and 9 give
			// two bytes, 0x02 and 0x02. Setting the same ordinal twice changes nothing.
			result = new byte[1];
			int value;
			for (T o : args)
			{
				value = o.ordinal();

				int getByte = value / 8;
				int getBit = value % 8;
				if (!ArrayUtils.isValidIndex(result, getByte))
				{
					result = ArrayUtils.expandInto(result, new byte[(getByte) + 1]);
				}

				result[getByte] = (byte)(result[getByte] | 1 << getBit);
			}
			// The round trip holds only when args are in ordinal order with no repeats, since
			// decoding yields each set constant once in declaration order.
			assert (Arrays.equals(enumSetFromBits(args[0].getDeclaringClass(), result), args)) : "asFlagArray asserted " + Arrays.toString(args) + "\n" + Arrays
					.toString(enumSetFromBits(args[0].getDeclaringClass(), result));
		}
		else
		{
			result = ArrayUtils.EMPTY_BYTES;
		}
		return result;
	}

	public static boolean inRange(int value, int min, int max)
	{
		assert min <= max;
		// Both ends are inclusive. The assertion runs only with -ea; otherwise reversed bounds
		// simply return false.
		return value >= min && value <= max;
	}

	private static boolean inRangeLong(long value, long min, long max)
	{
		assert min <= max : "min " + min + " max " + max;
		return value >= min && value <= max;
	}

	public static boolean inRangeFloat(float value, float min, float max)
	{
		// This one asserts strictly min < max, unlike inRange, which accepts equal bounds.
		assert min < max;
		return value >= min && value <= max;
	}

	private static int digitCount(int n)
	{
		// Counts decimal digits by dividing by ten: 0 gives 1, 999 gives 3 and 1000 gives 4; any
		// negative skips the loop and gives 1.
		int count = 1;
		for (; n >= 10; n /= 10)
		{
			count++;
		}
		return count;
	}

	public static int nextPowerOfTwo(int inarg)
	{
		// 0 needs its own case because decrementing gives -1, whose bits are all set, and the
		// final + 1 would return 0.
		if (inarg == 0)
		{
			return 1;
		}
		else
		{
			// Decrementing first keeps exact powers unchanged. 16 becomes 15 (1111), the ORs
			// change nothing, and + 1 gives 16. 17 becomes 16, fills to 31 and returns 32. The ORs
			// copy the top set bit into every lower bit.
			inarg--;
			inarg |= inarg >> 1;
			inarg |= inarg >> 2;
			inarg |= inarg >> 4;
			inarg |= inarg >> 8;
			inarg |= inarg >> 16;

			return inarg + 1;
		}
	}

	private static int minDistance(int relativeVal, int... others)
	{
		// An empty others returns Integer.MAX_VALUE.
		int minDistance = Integer.MAX_VALUE;
		for (int other : others)
		{
			minDistance = Math.min(minDistance, Math.abs(relativeVal - other));
		}
		return minDistance;
	}

	private static int nearestIndex(int relativeVal, int... others)
	{
		int minDistance = Integer.MAX_VALUE;
		for (int other : others)
		{
			minDistance = Math.min(minDistance, Math.abs(relativeVal - other));
		}
		// The second pass overwrites closest at each match, so on a tie the last equal index wins:
		// 5 against {3, 7} returns 1. An empty others returns 0.
		int closest = 0;
		int i = 0;
		for (int other : others)
		{
			if (minDistance == Math.abs((relativeVal - other)))
			{
				closest = i;
			}
			i++;
		}
		return closest;
	}

	private static int nearestIndexFloat(float relativeVal, float... others)
	{
		float minDistance = Integer.MAX_VALUE;
		for (float other : others)
		{
			minDistance = Math.min(minDistance, Math.abs(relativeVal - other));
		}
		int closest = 0;
		int i = 0;
		for (float other : others)
		{
			// Exact float equality works here because this pass repeats the same expression that
			// produced minDistance.
			if (minDistance == Math.abs((relativeVal - other)))
			{
				closest = i;
			}
			i++;
		}
		return closest;
	}

	private static int nearestIndexByValue(float relativeVal, Callbacks.FloatSupplier... others)
	{
		float minDistance = Integer.MAX_VALUE;
		for (Callbacks.FloatSupplier other : others)
		{
			// Same two-pass, last-tie-wins search as nearestIndex, reading each value from its
			// supplier; getFloatValue is called once per supplier in each pass.
			minDistance = Math.min(minDistance, Math.abs(relativeVal - other.getFloatValue()));
		}
		int closest = 0;
		int i = 0;
		for (Callbacks.FloatSupplier other : others)
		{
			if (minDistance == Math.abs((relativeVal - other.getFloatValue())))
			{
				closest = i;
			}
			i++;
		}
		return closest;
	}

	private static float minDistanceByValue(float relativeVal, Callbacks.FloatSupplier... others)
	{
		float minDistance = Integer.MAX_VALUE;
		for (Callbacks.FloatSupplier other : others)
		{
			minDistance = Math.min(minDistance, Math.abs(relativeVal - other.getFloatValue()));
		}
		return minDistance;
	}

	private static int wrapModulo(int value, int wrapOffset, int maxLength)
	{
		// maxLength is the last valid value, so the cycle has maxLength + 1 steps. Java's % keeps
		// the sign of the dividend, so a negative remainder is shifted up once: value -3, offset
		// 0, maxLength 4 gives -3 % 5 = -3, then 2.
		int wrapped = (value + wrapOffset) % (maxLength + 1);
		return wrapped < 0 ? wrapped + maxLength + 1 : wrapped;
	}

	private static int nextCyclicIndex(int i, int length)
	{
		// length acts as the last index here: i equal to length wraps to 0.
		return i < length ? i + 1 : 0;
	}

	private static int previousCyclicIndex(int i, int max)
	{
		return i > 0 ? i - 1 : max;
	}

	private static int incrementClamped(int i, int max)
	{
		// Stops at max: incrementClamped(5, 5) stays 5.
		return (i < max ? i + 1 : max);
	}

	private static int decrementClamped(int i, int min)
	{
		return (i > min ? i - 1 : min);
	}

	private static float maxFloat(float... aa)
	{
		// The running max starts at 0, so all-negative input such as {-3, -1} returns 0, and so
		// does empty input.
		float max = 0;
		for (float a : aa)
		{
			max = max < a ? a : max;
		}
		return max;
	}

	private static float minFloat(float... aa)
	{
		// An empty input returns Integer.MAX_VALUE as a float.
		float min = Integer.MAX_VALUE;
		for (float a : aa)
		{
			min = min > a ? a : min;
		}
		return min;
	}

	private static int maxInt(int... aa)
	{
		// Starting at 0 means negative inputs never lower the result below 0.
		int max = 0;
		for (int a : aa)
		{
			max = max >= a ? max : a;
		}
		return max;
	}

	private static int minInt(int... aa)
	{
		int min = Integer.MAX_VALUE;
		for (int a : aa)
		{
			min = min <= a ? min : a;
		}
		return min;
	}

	public static int minOf(int v, int max)
	{
		// Caps v at max: minOf(12, 10) is 10.
		return v > max ? max : v;
	}

	public static int maxOf(int v, int min)
	{
		return v < min ? min : v;
	}

	public static float minOfFloat(float v, float max)
	{
		// Negating the test sends a NaN v to max, since NaN <= max is false.
		return !(v <= max) ? max : v;
	}

	public static float maxOfFloat(float v, float min)
	{
		// A NaN v returns min for the same reason.
		return !(v >= min) ? min : v;
	}

	/**
	 * Largest of the three values.
	 */
	private static float clampFloatOrDefault(float v, float min, float max)
	{
		float larger = v > min ? v : min;
		return larger > max ? larger : max;
	}

	/**
	 * Largest of the three values.
	 */
	public static int clampInt(int v, int min, int max)
	{
		int larger = v > min ? v : min;
		return larger > max ? larger : max;
	}

	/**
	 * Smallest of the three values.
	 */
	public static int clampIntRange(int v, int min, int max)
	{
		int smaller = v < min ? v : min;
		return smaller < max ? smaller : max;
	}

	/**
	 * Steps value toward max by the given amount without passing it.
	 */
	private static int moveTowardInt(int value, int max, int by)
	{
		// Steps toward the target from either side and snaps to it on overshoot: value 8, target
		// 10, by 5 gives 10; value 12, target 10, by 1 gives 11.
		int result = value;
		if (value != max)
		{
			if (value < max)
			{
				result = value + by;
				if (result > max)
				{
					result = max;
				}
			}
			else
			{
				result = value - by;
				if (result < max)
				{
					result = max;
				}
			}
		}
		return result;
	}

	private static float moveTowardFloat(float value, float max, float by)
	{
		// Same stepping as moveTowardInt; a value already at the target comes back unchanged.
		float result = value;
		if (value != max)
		{
			if (value < max)
			{
				result = value + by;
				if (result > max)
				{
					result = max;
				}
			}
			else
			{
				result = value - by;
				if (result < max)
				{
					result = max;
				}
			}
		}

		return result;
	}

	// maps value from [maxOrigin, max] onto [0, maxDest]
	public static float remapFloat(float value, float maxOrigin, float max, float maxDest)
	{
		// Linear map: value 15 in [10, 20] with maxDest 100 gives 5 * 100 / 10 = 50. Equal
		// maxOrigin and max divide by zero, which for floats gives infinity or NaN.
		return ((value - maxOrigin) * maxDest / (max - maxOrigin)) + 0;
	}

	// maps value from [min, max] onto [destMin, destMax], capped at destMax
	private static int remapInt(int value, int min, int max, int destMin, int destMax)
	{
		// Multiplies before dividing, so integer truncation happens once: value 5 in [0, 10] onto
		// [0, 3] gives 3 * 5 / 10 = 1. Equal min and max throw ArithmeticException.
		int result = ((destMax - destMin) * (value - min) / (max - min)) + destMin;
		result = result <= destMax ? result : destMax;
		return result;
	}

	private static float remapFloatRange(float value, float min, float destMin, float max, float destMax)
	{
		return ((destMin - min) * (value - max) / (destMax - max)) + min;
	}

	private static int remapIntRange(int value, int min, int destMin, int max, int destMax)
	{
		int result = ((destMin - min) * (value - max) / (destMax - max)) + min;
		result = result <= destMin ? result : destMin;
		return result;
	}

	public static int clampIndex(int v, int max)
	{
		// max is inclusive, so array callers pass length - 1.
		return (v < (0) ? 0 : (v > max ? max : v));
	}

	/**
	 * Those outside of range are defaulted to default val, else returned, to avoid bounds checking
	 */
	private static int valueIfInRange(int v, int min, int max, int dval)
	{
		return (v >= min && v <= max) ? v : dval;
	}

	public static float clampFloatRange(float v, float min, float max)
	{
		// A NaN v fails both comparisons and is returned unchanged.
		return v < min ? min : v > max ? max : v;
	}

	private static long clampLong(long v, long min, long max)
	{
		return v < min ? min : v > max ? max : v;
	}

	private static double clampDouble(double v, double min, double max)
	{
		return v < min ? min : v > max ? max : v;
	}

	/**
	 * Range check with default value instead
	 */
	public static float inRangeOrDefault(float v, float min, float max, float dval)
	{
		// A NaN v fails both comparisons and is returned instead of dval.
		return (v < min || v > max) ? dval : v;
	}

	private static boolean inRect(float mx, float my, float x, float y, float w, float h)
	{
		// (x, y) is the minimum corner, w and h extend it, and all four edges count as inside.
		return ((mx >= x) && (mx <= x + w)) && ((my >= y) && (my <= y + h));
	}

	/**
	 * Point in ellipse centered on (x, y), checked against the bounding rectangle first.
	 */
	private static boolean inEllipse(float mx, float my, float x, float y, float w, float h)
	{
		if (!inRect(mx, my, x - w / 2, y - h / 2, w, h))
		{
			return false;
		}

		float a = w / 2;
		float b = h / 2;
		// Normalized ellipse equation: a boundary point sums to exactly 1, so a point such as (x +
		// a, y) fails the strict test and counts as outside.
		float h2 = (mx - x) * (mx - x) / (a * a) + (my - y) * (my - y) / (b * b);
		return (h2 < 1);
	}

	private static float distance(float x1, float y1, float x2, float y2)
	{
		float xd = x1 - x2;
		float yd = y1 - y2;
		return (float)Math.sqrt(xd * xd + yd * yd);
	}

	private static float distanceSquared(float x1, float y1, float x2, float y2)
	{
		float xd = x1 - x2;
		float yd = y1 - y2;
		// Skips the square root, for comparisons where only the order of distances matters.
		return xd * xd + yd * yd;
	}

	private static boolean inCircle(float mx, float my, float x, float y, float r)
	{
		// rs is the diameter, so the bounding square spans x - r to x + r.
		float rs = r * 2;
		if (!inRect(mx, my, x - r, y - r, rs, rs)) // bounds check on needless computation
		{
			return false;
		}

		// The test is strict, so points exactly on the circle count as outside.
		return (distance(mx, my, x, y) < r);
	}

	private static float sumFloat(float... args)
	{
		float total = 0;
		for (float arg : args)
		{
			total += arg;
		}
		return total;
	}

	private static int sumInt(int... args)
	{
		int total = 0;
		for (int arg : args)
		{
			total += arg;
		}
		return total;
	}

	private static int sumBytes(byte... args)
	{
		// Sums into an int, so totals beyond the byte range, such as 100 + 100 = 200, are kept.
		int total = 0;
		for (byte arg : args)
		{
			total += arg;
		}
		return total;
	}

	private static int sumShorts(short... args)
	{
		// Also widened to int, so 30000 + 30000 = 60000 does not wrap.
		int total = 0;
		for (short arg : args)
		{
			total += arg;
		}
		return total;
	}

	/**
	 * Prints sample combinations and checks them with assertions.
	 */
	private static void runSelfTest()
	{

		ArrayList<String[]> text = new ArrayList<String[]>();
		text.add(new String[] { "1", "2", "3", "4" });
		text.add(new String[] { "A", "B", "C" });
		// Prints the twelve combinations of the two lists, number changing fastest.
		for (String[] str : productOfArrays(String.class, text))
		{
			System.out.println("getByOneSelection " + Arrays.toString(str));
		}

		// Checks ArrayUtils.hasUniqueValues, the filter that uniquePairs and allUniqueTuples
		// depend on.
		assert !ArrayUtils.hasUniqueValues(new int[] { 0, 0 });
		assert !ArrayUtils.hasUniqueValues(new int[] { 0, 1, 1 });
		assert ArrayUtils.hasUniqueValues(new int[] { 0, 1 });
		assert ArrayUtils.hasUniqueValues(new int[] { 0, 1, 2 });

		// A single digit counting to 5 prints [0] through [4].
		int[] counter = { 0 };
		do
		{
			System.out.println("CalcUtils.main() " + Arrays.toString(counter));
		}
		while (incrementCounter(counter, 0, 5));

		String[] values = { "AA", "BB", "CC", "DD", "EE" };
		ArrayList<String[]> set2 = uniquePairs(String.class, ArrayUtils.toArrayList(values));
		for (String[] str : set2)
		{
			System.out.println("getMathUniqueSelection " + Arrays.toString(str));
		}

		TextBuilder tb2 = TextBuilder.getInstance();
		for (String[] str : set2)
		{
			tb2.append("[");
			tb2.appendList(Arrays.asList(str), ';');
			tb2.append("]");
		}
		String data2 = tb2.toString();
		System.out.println("getMathUniqueSelection data " + data2);
		// Passes unless both orders of AA and BB remain after dedupe.
		assert !data2.contains("[BB;AA;]") || !data2.contains("[AA;BB;]") : "elements not unique";

		// Clearing the builder keeps uniquePairs output out of the next string.
		tb2.clear();

		ArrayList<String[]> set = productOfPairs(String.class, ArrayUtils.toArrayList(values));
		for (String[] str : set)
		{
			System.out.println("getMathSelection " + Arrays.toString(str));
		}

		for (String[] list : set)
		{
			tb2.append("[");
			tb2.appendList(Arrays.asList(list), ';');
			tb2.append("]");
		}

		String data = tb2.toString();
		System.out.println("CalcUtils.main() " + data);
		// productOfPairs keeps both orders, so both strings must appear.
		assert data.contains("[BB;AA;]") && data.contains("[AA;BB;]") : "elements not unique";

		for (String[] str : allUniqueTuples(String.class, ArrayUtils.toArrayList(new String[] { "AA", "BB", "CC", "DD" })))
		{
			System.out.println("getBruteForceSet " + Arrays.toString(str));
		}

		assert !ArrayUtils.isEmpty(set2);
	}

	/**
	 * All ordered pairs of list elements, repeats included.
	 */
	private static <T> ArrayList<T[]> productOfPairs(Class<T> type, List<T> list)
	{
		ArrayList<T[]> result = new ArrayList<T[]>();
		int maxLength = list.size();
		// Two digits in base size, so n elements give n squared pairs, (x, x) included: five
		// values give 25.
		int depth = 2; // each group has only 2 elements

		int[] indexCounter = new int[depth];

		do
		{
			T[] current = ArrayUtils.createArray(type, depth);
			for (int i = 0; i < depth; i++)
			{
				current[i] = list.get(indexCounter[i]);
			}
			result.add(current);
		}
		// Check for each index if threshold was reached, if so then reset parent based on mixed radix.
		while (incrementCounter(indexCounter, 0, maxLength));

		return result;
	}
}
