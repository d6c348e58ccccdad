/*
 * Static helpers for arrays and lists. They cover searching by identity, equals, comparator or
 * predicate; copying, concatenating, resizing and converting primitive arrays; bubble sorts;
 * duplicate removal; and building arrays of new instances through reflection, suppliers or pools.
 * Many helpers share one of two shapes: a nested loop that pairs each element with every later
 * one, or a boolean mask drawn from a BooleanSource whose count of true answers sets the size of
 * the result. BinaryPredicate and BooleanSource are the callback types used throughout, and Grid
 * turns a flat index into a column and row for neighbour lookups. The only shared state is the
 * constant empty arrays and the ordinal comparator, and randomness comes from
 * MathUtils.getRandom().
 */
package lorvario.util.array;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import lorvario.util.lang.Bindable;
import lorvario.util.lang.Functions;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.pool.Pool;
import lorvario.util.math.MathUtils;
import lorvario.util.reflect.ReflectionUtils;

/**
 * Every member is static, so the helpers are called without creating an instance.
 */
public class ArrayUtils2 {

	/**
	 * Compares enum values by ordinal through the raw Comparator interface, casting both arguments
	 * to Enum; a non-enum argument fails with ClassCastException at the cast.
	 */
	private static final class OrdinalComparator implements Comparator {

		@Override
		public final int compare(final Object o1, final Object o2) {
			final Enum e1 = (Enum) o1;
			final Enum e2 = (Enum) o2;

			// With assertions enabled, checkCompare calls Enum.compareTo, which throws
			// ClassCastException when the two values belong to different enum types; with
			// assertions off, the ordinals of unrelated enums are compared without complaint.
			assert checkCompare(e1, e2);

			// Ordinals are non-negative ints, so the subtraction cannot overflow; ordinals 1 and 4
			// give -3, which places the first value before the second.
			return e1.ordinal() - e2.ordinal();
		}

		private static int compareOrdinal(final Enum e1, final Enum e2) {
			assert checkCompare(e1, e2);

			return e1.ordinal() - e2.ordinal();
		}

		/**
		 * Exists only to run inside an assert: it returns true in every case, and its only effect
		 * is the exception compareTo may throw.
		 */
		private static boolean checkCompare(final Enum e1, final Enum e2) {
			e1.compareTo(e2);
			return true;
		}
	}

	/**
	 * Treats a flat index as a cell in a row-major grid, so index = row * columns + column; each
	 * neighbour lookup returns -1 when the neighbour would fall outside the grid.
	 */
	public final static class Grid {
		public final int columns, rows;

		private Grid(final int columns, final int rows) {
			this.columns = columns;
			this.rows = rows;
		}

		private int column(final int index) {
			// Only the upper bound is asserted. With 4 columns, index 9 lies in column 1 and, by
			// division, row 2.
			assert index < columns * rows;
			return index % columns;
		}

		private int row(final int index) {
			assert index < columns * rows;
			return index / columns;
		}

		private int leftIndex(final int index) {
			// Column 0 has no left neighbour; without the column test, index 8 in a 4-column grid
			// would yield 7, the last cell of the row above.
			return column(index) > 0 ? index - 1 : -1;
		}

		private int upIndex(final int index) {
			return (index - columns) < 0 ? -1 : index - columns;
		}

		private int rightIndex(final int index) {
			// Both tests are needed: the first keeps the result inside the grid and the second
			// stops wrapping into the next row. With 4 columns, index 7 sits in column 3, and
			// since 3 + 1 is not below 4 the result is -1.
			return index + 1 < columns * rows && column(index) + 1 < columns ? index + 1 : -1;
		}

		private int downIndex(final int index) {
			// In a 4 x 3 grid of 12 cells, index 9 would move to 13, which is past the end, so the
			// result is -1.
			return (index + columns) >= columns * rows ? -1 : index + columns;
		}

		private int upRightIndex(final int index) {
			// Diagonals move vertically first and then sideways; a -1 from the vertical step
			// passes through unchanged, and the sideways step adds the edge checks of leftIndex or
			// rightIndex.
			final int up = upIndex(index);
			return up < 0 ? up : rightIndex(up);
		}

		private int upLeftIndex(final int index) {
			final int up = upIndex(index);
			return up < 0 ? up : leftIndex(up);
		}

		private int downLeftIndex(final int index) {
			final int down = downIndex(index);
			return down < 0 ? down : leftIndex(down);
		}

		private int downRightIndex(final int index) {
			final int down = downIndex(index);
			return down < 0 ? down : rightIndex(down);
		}

		private boolean isAt(final int index, final int col, final int row) {
			return column(index) == col && row(index) == row;
		}

	}

	/**
	 * Shared zero-length arrays; an empty array has no elements to change, so one instance can be
	 * handed to every caller.
	 */
	public static final int[] EMPTY_INTS = new int[0];
	public static final byte[] EMPTY_BYTES = new byte[0];
	public static final float[] EMPTY_FLOATS = new float[0];
	public static final short[] EMPTY_SHORTS = new short[0];
	public static final long[] EMPTY_LONGS = new long[0];

	public static final Object[] EMPTY_OBJECTS = new Object[0];

	/**
	 * Compares enums by their ordinal.
	 */
	public static final OrdinalComparator ORDINAL_COMPARATOR = new OrdinalComparator();

	/**
	 * Compares each pair once in a nested loop, so the cost grows with the square of the length;
	 * arrays of length 0 or 1 count as free of duplicates. For {3, 1, 3} the pair at indexes 0 and
	 * 2 returns false.
	 */
	public static boolean hasNoDuplicates(final int[] arr) {
		final int len = arr.length;
		if (len > 1) {
			for (int i = 0; i < len; i++) {
				final int value = arr[i];
				for (int j = i + 1; j < len; j++) {
					if (arr[j] == value) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Keeps the first element of each group the comparator treats as equal, in its original
	 * position; the list must support remove(int).
	 */
	public static <T> void removeDuplicates(final List<T> arr, final Comparator<? super T> comparator) {
		for (int i = 0; i < arr.size(); i++) {
			final T t = arr.get(i);
			// Walks from the end down to i + 1, so removing index j never shifts an element still
			// to be visited. For [a, b, a, a] with equality, i = 0 removes index 3 and then 2,
			// leaving [a, b].
			for (int j = arr.size() - 1; j > i; j--) {
				if (comparator.compare(t, arr.get(j)) == 0) {
					arr.remove(j);
				}
			}
		}
		// With assertions enabled, the result is checked again on an array copy using equals
		// rather than the comparator.
		assert (hasNoDuplicates(arr.toArray()));
	}

	/**
	 * Creates an array filled with new instances made by the default
	 * constructor; failed instantiations leave null.
	 */
	private static <T> T[] newInstances(final Class<T> clz, final int count) {
		// Array.newInstance creates an array whose runtime component type is clz, so the unchecked
		// cast to T[] matches the real array type.
		final T[] rv = (T[]) Array.newInstance(clz, count);
		for (int i = 0; i < count; i++) {
			try {
				// Class.newInstance needs an accessible no-argument constructor; when one of the
				// two caught exceptions occurs, the trace is printed and the slot keeps its null.
				rv[i] = clz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return rv;
	}

	public static <T> T[] createArray(final Class<T> clz, final int length) {
		// A negative length makes Array.newInstance throw NegativeArraySizeException; a length of
		// zero gives an empty array.
		return (T[]) Array.newInstance(clz, length);
	}

	private static <T> T[] newInstances(final Class<T> clz, final Class<? extends T>... types) {
		final int len = types.length;
		final T[] rv = (T[]) Array.newInstance(clz, len);
		for (int i = 0; i < len; i++) {
			rv[i] = LangUtils.newInstance(types[i]);
		}
		return rv;
	}

	private static <T> T[] newInstances(final Class<T> clz, final Functions.Supplier<T> supplier, final int count) {
		final T[] rv = (T[]) Array.newInstance(clz, count);
		for (int i = 0; i < count; i++) {
			rv[i] = supplier.get();
		}
		return rv;
	}

	private static <V, T extends Bindable<V>> T[] newBound(final Class<T> clz, final V... values) {
		// Makes one default-constructed instance per value and passes both arrays to Holders.bind;
		// the array that bind returns is the result.
		return Holders.bind(newInstances(clz, values.length), values);
	}

	private static <V, T> T[] newBoundAny(final Class<T> clz, final V... values) {
		return Holders.bind(newInstances(clz, values.length), values);
	}

	private static <V, T> T[] newBoundAny(final Class<T> clz, final int count) {
		return Holders.bind(newInstances(clz, count));
	}

	private static <V, T> T[] newBoundAny(final Class<T> clz, final List<V> values) {
		return Holders.bind(newInstances(clz, values.size()), values);
	}

	/**
	 * The result length is the number of true answers the source gives, with one next() call per
	 * list element; a source that yields true, false, true over three elements produces two new
	 * instances.
	 */
	private static <V, T> T[] newMatching(final Class<T> clz, final BooleanSource<V> source, final List<V> list) {
		final boolean[] mask = chooseMask(source, list);
		final T[] rv = newInstances(clz, countTrue(mask));
		for (int i = 0, len = list.size(); i < len; i++) {
			if (mask[i]) {
				list.get(i);
			}
		}
		return rv;
	}

	private static <V, T> T[] newMatching(final Class<T> clz, final BooleanSource<V> source, final V... values) {
		return newInstances(clz, countTrue(chooseMask(source, values)));
	}

	private static <V, T> T[] newMatching(final Class<T> clz, final Functions.Supplier<T> supplier,
			final BooleanSource<V> source, final V... values) {
		// Only the count of true answers matters here; the supplier then fills that many slots, so
		// three values with two true answers call the supplier twice.
		final int count = countTrue(chooseMask(source, values));
		final T[] rv = (T[]) Array.newInstance(clz, count);
		for (int i = 0; i < count; i++) {
			rv[i] = supplier.get();
		}
		return rv;
	}

	private static <V, T extends Bindable<V>> T[] newMatchingBound(final Class<T> clz,
			final BooleanSource<V> source, final List<V> list) {
		final boolean[] mask = chooseMask(source, list);
		final T[] rv = newInstances(clz, countTrue(mask));
		for (int i = 0, len = list.size(); i < len; i++) {
			if (mask[i]) {
				list.get(i);
			}
		}
		return rv;
	}

	private static <V, T extends Bindable<V>> T[] newMatchingBound(final Class<T> clz,
			final BooleanSource<V> source, final V... values) {
		return newInstances(clz, countTrue(chooseMask(source, values)));
	}

	private static <V, T extends Bindable<V>> T[] newMatchingBound(final Class<T> clz,
			final Functions.Supplier<T> supplier, final BooleanSource<V> source, final V... values) {
		final int count = countTrue(chooseMask(source, values));
		final T[] rv = (T[]) Array.newInstance(clz, count);
		for (int i = 0; i < count; i++) {
			rv[i] = supplier.get();
		}
		return rv;
	}

	private static <V> boolean[] chooseMask(final BooleanSource<V> source, final List<V> list) {
		// Mask index i corresponds to element i because exactly one next() call is made per
		// element, in order; next() receives no element, so its answer depends only on the call
		// count and the source's own state.
		final boolean[] mask = new boolean[list.size()];
		for (int i = 0, len = list.size(); i < len; i++) {
			list.get(i);
			mask[i] = source.next();
		}
		return mask;
	}

	private static <V> boolean[] chooseMask(final BooleanSource<V> source, final V... values) {
		final boolean[] mask = new boolean[values.length];
		for (int i = 0, len = values.length; i < len; i++) {
			mask[i] = source.next();
		}
		return mask;
	}

	private static int countOf(final CharSequence sequence, final char c) {
		int count = 0;
		// A null sequence returns 0.
		if (sequence != null) {
			for (int i = 0, len = sequence.length(); i < len; i++) {
				if (sequence.charAt(i) == c) {
					count++;
				}
			}
		}
		return count;
	}

	private static int countTrue(final boolean[] mask) {
		int count = 0;
		for (int i = 0, len = mask.length; i < len; i++) {
			if (mask[i]) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The fixed-arity overloads for one to four flags let callers avoid allocating a varargs
	 * array; Java chooses the varargs form only when no fixed form fits, and a call with no flags
	 * returns false.
	 */
	private static boolean anyEquals(final boolean value, final boolean b1) {
		return b1 == value;
	}

	private static boolean anyEquals(final boolean value, final boolean b1, final boolean b2) {
		return b1 == value || b2 == value;
	}

	private static boolean anyEquals(final boolean value, final boolean b1, final boolean b2, final boolean b3) {
		return b1 == value || b2 == value || b3 == value;
	}

	private static boolean anyEquals(final boolean value, final boolean b1, final boolean b2, final boolean b3,
			final boolean b4) {
		return b1 == value || b2 == value || b3 == value || b4 == value;
	}

	private static boolean anyEquals(final boolean value, final boolean... values) {
		for (final boolean b : values) {
			if (b == value) {
				return true;
			}
		}
		return false;
	}

	private static <V, T extends Bindable<V>> T[] newBound(final Class<T> clz, final List<V> values) {
		return Holders.bind(newInstances(clz, values.size()), values);
	}

	/**
	 * Takes one object from the pool per value, in value order, before binding.
	 */
	private static <V, T extends Bindable<V>> T[] newBound(final Class<T> clz, final Pool<T> pool,
			final List<V> values) {
		final int size = values.size();
		final T[] rv = createArray(clz, size);
		for (int i = 0; i < size; i++) {
			rv[i] = pool.acquire();
		}
		return Holders.bind(rv, values);
	}

	/**
	 * Fills only the lowest null slot; when no slot is null it returns false and leaves the array
	 * unchanged.
	 */
	private static boolean addToFirstEmpty(final Object[] arr, final Object t) {
		for (int i = 0, len = arr.length; i < len; i++) {
			if (arr[i] == null) {
				arr[i] = t;
				return true;
			}
		}
		return false;
	}

	private static int countNonNull(final Object[] arr) {
		int count = 0;
		for (final Object obj : arr) {
			if (obj != null) {
				count++;
			}
		}
		return count;
	}

	public static void clear(final Object[] arr) {
		for (int i = 0, len = arr.length; i < len; i++) {
			arr[i] = null;
		}
	}

	private static String[] cloneArray(final String[] arr) {
		// A null input gives null; an empty array gives a new empty array, because
		// System.arraycopy is skipped only when there is nothing to copy.
		if (arr == null) {
			return null;
		}
		final int len = arr.length;
		final String[] copy = new String[len];
		if (len > 0) {
			System.arraycopy(arr, 0, copy, 0, len);
		}
		return copy;
	}

	private static int[] cloneArray(final int[] arr) {
		if (arr == null) {
			return null;
		}
		final int len = arr.length;
		final int[] copy = new int[len];
		if (len > 0) {
			System.arraycopy(arr, 0, copy, 0, len);
		}
		return copy;
	}

	public static float[] cloneArray(final float[] arr) {
		if (arr == null) {
			return null;
		}
		final int len = arr.length;
		final float[] copy = new float[len];
		if (len > 0) {
			System.arraycopy(arr, 0, copy, 0, len);
		}
		return copy;
	}

	public static boolean isValidIndex(final Object[] arr, final int currentIndex) {
		// Null arrays and negative indexes return false instead of throwing, so a search result of
		// -1 can be passed straight in; getAt and getOrElse rely on this.
		return arr != null && currentIndex >= 0 && currentIndex < arr.length;
	}

	public static boolean isValidIndex(final List list, final int currentIndex) {
		return list != null && currentIndex >= 0 && currentIndex < list.size();
	}

	private static boolean isValidIndex(final float[] arr, final int currentIndex) {
		return arr != null && currentIndex >= 0 && currentIndex < arr.length;
	}

	public static boolean isValidIndex(final byte[] arr, final int currentIndex) {
		return arr != null && currentIndex >= 0 && currentIndex < arr.length;
	}

	private static boolean isValidIndex(final int[] arr, final int currentIndex) {
		return arr != null && currentIndex >= 0 && currentIndex < arr.length;
	}

	private static boolean isValidIndex(final short[] arr, final int currentIndex) {
		return arr != null && currentIndex >= 0 && currentIndex < arr.length;
	}

	private static boolean isLastIndex(final Object[] arr, final int currentIndex) {
		// For an empty array, arr.length - 1 is -1, so only currentIndex -1 counts as last.
		return currentIndex == arr.length - 1;
	}

	private static boolean isLastIndex(final List arr, final int currentIndex) {
		return currentIndex == arr.size() - 1;
	}

	private static <T> T last(final T[] arr) {
		return arr[arr.length - 1];
	}

	private static float last(final float[] arr) {
		return arr[arr.length - 1];
	}

	private static int last(final int[] arr) {
		return arr[arr.length - 1];
	}

	private static <T> T lastOrNull(final List<T> arr) {
		final int last = arr.size() - 1;
		// Returns null for an empty list, and also when the last slot holds null.
		return (last >= 0 ? arr.get(last) : null);
	}

	/**
	 * The index comes first so the array can be written as trailing arguments; an index out of
	 * range or a null array gives null.
	 */
	public static <T> T getAt(final int i, final T... arr) {
		return isValidIndex(arr, i) ? arr[i] : null;
	}

	public static <T> T getOrNull(final T[] arr, final int i) {
		return getOrElse(arr, i, null);
	}

	public static <T> T getOrElse(final T[] arr, final int i, final T otherwise) {
		return isValidIndex(arr, i) ? arr[i] : otherwise;
	}

	private static <T> T getOrNull(final List<T> arr, final int i) {
		return isValidIndex(arr, i) ? arr.get(i) : null;
	}

	private static <T> T getOrNull2(final List<T> arr, final int i) {
		return isValidIndex(arr, i) ? arr.get(i) : null;
	}

	private static <T> T first(final List<T> arr) {
		return arr.size() > 0 ? arr.get(0) : null;
	}

	private static <T> T first(final T[] arr) {
		return arr.length > 0 ? arr[0] : null;
	}

	private static int firstInt(final int[] arr) {
		// Integer.MIN_VALUE marks an empty array, and an array whose first value is
		// Integer.MIN_VALUE returns the same thing.
		return arr.length > 0 ? arr[0] : Integer.MIN_VALUE;
	}

	private static <T> T randomElement(final T[] arr) {
		final int len = arr.length;
		// A single element is returned without drawing a random number; otherwise nextInt(len)
		// picks each index from 0 to len - 1 with equal chance. An empty array gives null.
		return (len == 0) ? null : (len == 1) ? arr[0] : arr[MathUtils.getRandom().nextInt(len)];
	}

	@SuppressWarnings("all")
	private static Object[] reverse(final Object[] arr) {
		// Swaps outer pairs inward until the middle, since len >> 1 halves the length. For length
		// 5 it swaps 0 with 4 and 1 with 3 and leaves 2 in place, working in place and returning
		// the same array.
		for (int j = arr.length - 1, i = 0; i < arr.length >> 1; i++, j--) {
			final Object t = arr[j];
			arr[j] = arr[i];
			arr[i] = t;
		}
		return arr;
	}

	private static int[] reverse(final int[] arr) {
		for (int j = arr.length - 1, i = 0; i < arr.length >> 1; i++, j--) {
			final int t = arr[j];
			arr[j] = arr[i];
			arr[i] = t;
		}
		return arr;
	}

	/**
	 * Shuffles in place: position x receives an element drawn uniformly from positions x to len -
	 * 1.
	 */
	private static void shuffle(final Object[] arr) {
		final Random rnd = MathUtils.getRandom();
		for (int index, x = 0, len = arr.length; x < len; x++) {// randomize
			// Inside the loop len - x is at least 1, so nextInt always gets a positive bound; when
			// the draw picks x itself, the swap is skipped.
			if (x != (index = x + rnd.nextInt(len - x))) {
				Object t = arr[x];
				arr[x] = arr[index];
				arr[index] = t;
			}
		}
	}

	/**
	 * Shuffles the first eight elements.
	 */
	public static void shuffleEight(final int[] arr) {
		final Random rnd = MathUtils.getRandom();
		// Uses a fixed length of 8 whatever the array length: elements after index 7 are not
		// moved, and an array shorter than eight throws ArrayIndexOutOfBoundsException.
		for (int index, t, x = 0, len = 8; x < len; ++x) {
			if (x == (index = x + rnd.nextInt(len - x))) continue;
			t = arr[x];
			arr[x] = arr[index];
			arr[index] = t;
		}
	}

	/**
	 * Matches by identity, not equals, so two equal but distinct String objects do not match.
	 */
	public static int indexOf(final Object[] arr, final Object t) {
		for (int x = 0, len = arr.length; x < len; x++) {
			if (t == arr[x]) {
				return x;
			}
		}
		return -1;
	}

	private static int indexOf2(final Object[] arr, final Object obj) {
		for (int i = 0, len = arr.length; i < len; i++) {
			if (obj == arr[i]) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOf(final List<?> arr, final Object obj) {
		for (int i = 0, len = arr.size(); i < len; i++) {
			if (obj == arr.get(i)) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOf2(final List<?> arr, final Object obj) {
		for (int i = 0, len = arr.size(); i < len; i++) {
			if (obj == arr.get(i)) {
				return i;
			}
		}
		return -1;
	}

	private static <T> int indexOf(final Comparator<T> comparer, final T t, final List<T> arr) {
		// A null comparator falls back to List.indexOf, which compares with equals.
		if (comparer != null) {
			for (int i = 0, len = arr.size(); i < len; i++) {
				if (comparer.compare(t, arr.get(i)) == 0) {
					return i;
				}
			}
			return -1;
		} else {
			return arr.indexOf(t);
		}
	}

	private static <T> int indexOf(final Comparator<T> comparer, final T t, final T[] arr) {
		for (int i = 0, len = arr.length; i < len; i++) {
			if (comparer.compare(t, arr[i]) == 0) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOf(final int x, final int... arr) {
		int i = 0;
		for (final int value : arr) {
			if (value == x) {
				return i;
			} else {
				i++;
			}
		}
		return -1;
	}

	private static int indexOf3(final List arr, final Object value) {
		for (int x = 0, len = arr.size(); x < len; x++) {
			// value is the receiver of equals, so it must be non-null; null elements in the list
			// do not match.
			if (value.equals(arr.get(x))) {
				return x;
			}
		}
		return -1;
	}

	private static int indexOf3(final Object[] arr, final Object value) {
		return indexOf(arr, value, 0);
	}

	private static int randomIndex(final List arr) {
		return MathUtils.randomInt(0, arr.size());
	}

	public static int randomIndex(final Object[] arr) {
		return MathUtils.randomInt(0, arr.length);
	}

	/**
	 * fromIndex also serves as the loop cursor. A value at or past the length returns -1, a
	 * negative one throws on the first access, and value must be non-null.
	 */
	private static int indexOf(final Object[] arr, final Object value, int fromIndex) {
		for (final int len = arr.length; fromIndex < len; fromIndex++) {
			if (value.equals(arr[fromIndex])) {
				return fromIndex;
			}
		}
		return -1;
	}

	/**
	 * Uses the same backward removal as removeDuplicates but matches with equals; the element at i
	 * is the receiver, so it must be non-null whenever later elements exist.
	 */
	private static void removeDuplicatesEquals(final List arr) {
		for (int i = 0; i < arr.size(); i++) {
			final Object t = arr.get(i);
			for (int j = arr.size() - 1; j > i; j--) {
				if (t.equals(arr.get(j))) {
					arr.remove(j);
				}
			}
		}
		assert (hasNoDuplicates(arr.toArray()));
	}

	/**
	 * Matches by identity and clears only the first hit; later elements are not moved, so a null
	 * gap is left.
	 */
	private static void nullFirstMatch(final Object[] arr, final Object t) {
		for (int i = 0, len = arr.length; i < len; i++) {
			if (t == arr[i]) {
				arr[i] = null;
				return;
			}
		}
	}

	/**
	 * Removes the first element equal to t, shifting the following elements
	 * left up to the first null.
	 */
	private static void removeAndShift(final Object[] arr, final Object t) {
		for (int i = 0, len = arr.length; i < len; i++) {
			if (t.equals(arr[i])) {
				// Moves each following element one slot left and stops at the first null, treating
				// the rest as empty. For [a, b, c, null, d], removing b gives [a, c, null, null,
				// d], and d stays because it lies past the null; t must be non-null.
				while (i < len - 1) {
					if (null == (arr[i] = arr[i + 1])) {
						return;
					}
					i++;
				}
				// Reached only when no null came before the end, so the final slot is cleared
				// after its element moved left.
				arr[i] = null;
				return;
			}
		}
	}

	private static void removeAndShift2(final Object[] arr, final Object t) {
		for (int i = 0, len = arr.length; i < len; i++) {
			if (t == arr[i]) {
				while (i < len - 1) {
					if (null == (arr[i] = arr[i + 1])) {
						return;
					}
					i++;
				}
				arr[i] = null;
				return;
			}
		}
	}

	private static void removeOneGap(final Object[] arr) {
		for (int i = 0, len = arr.length - 1; i < len; i++) {
			if (arr[i] == null && arr[i + 1] != null) {
				arr[i] = null;
				return;
			}
		}
	}

	public static boolean contains(final Object t, final Object... arr) {
		// An array passed as t would match only itself, because arrays inherit Object.equals, and
		// the assert rejects that case; t must be non-null.
		assert !t.getClass().isArray();
		for (final Object obj : arr) {
			if (t.equals(obj)) {
				return true;
			}
		}
		return false;
	}

	public static boolean contains(final int x, final int[] arr) {
		for (final int value : arr) {
			if (x == value) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(final byte x, final byte[] arr) {
		for (final byte value : arr) {
			if (x == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares with ==, so NaN matches nothing, not even itself, and 0.0f matches -0.0f.
	 */
	private static boolean contains(final float x, final float[] arr) {
		for (final float value : arr) {
			if (x == value) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(final short x, final short[] arr) {
		for (final short value : arr) {
			if (x == value) {
				return true;
			}
		}
		return false;
	}

	private static boolean contains(final long x, final long[] arr) {
		for (final long value : arr) {
			if (x == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests each pair with i before j and returns the earlier element of the first pair the
	 * predicate accepts, scanning by i. For [1, 2, 3, 2] with equality it returns 2, found at i =
	 * 1, and a matching null element also gives null.
	 */
	private static <T> T findFirstMatch(final List<T> arr, final BinaryPredicate<T, T> predicate) {
		T t;
		for (int i = 0, len = arr.size(); i < len; i++) {

			t = arr.get(i);

			for (int j = i + 1; j < len; j++) {

				final boolean match = predicate.test(t, arr.get(j));

				if (match) {

					return t;
				}
			}
		}

		return null;
	}

	/**
	 * Returns true if no element matches a later one; a matching null element
	 * also counts as no match.
	 */
	private static <T> boolean noPairMatching(final List<T> arr, final BinaryPredicate<T, T> predicate) {
		T r;
		for (int i = 0, len = arr.size(); i < len; i++) {

			r = arr.get(i);

			// j starts after i, so each unordered pair is tested once, with the earlier element as
			// the first argument.
			for (int j = i + 1; j < len; j++) {

				final boolean match = predicate.test(r, arr.get(j));

				if (match) {

					return r == null;
				}
			}
		}

		return true;
	}

	/**
	 * Calls equals on the later element of each pair, so every element after the first must be
	 * non-null; the scan stops at the first equal pair.
	 */
	private static boolean hasNoDuplicates(final List arr) {
		Object r;
		for (int i = 0, len = arr.size(); i < len; i++) {

			r = arr.get(i);

			for (int j = i + 1; j < len; j++) {

				final boolean match = arr.get(j).equals(r);

				if (match) {

					return r == null;
				}
			}
		}

		return true;
	}

	/**
	 * Returns the earlier element of the first equal pair, or null when the elements are all
	 * distinct.
	 */
	private static <T> T firstDuplicate(final List<T> arr) {
		Object r;
		for (int i = 0, len = arr.size(); i < len; i++) {

			r = arr.get(i);

			for (int j = i + 1; j < len; j++) {

				final boolean match = arr.get(j).equals(r);

				if (match) {

					return (T) r;
				}
			}
		}

		return null;
	}

	private static <T> boolean hasNoDuplicates(final T[] arr) {
		Object r;
		for (int i = 0, len = arr.length; i < len; i++) {

			r = arr[i];

			for (int j = i + 1; j < len; j++) {

				final boolean match = arr[j].equals(r);

				if (match) {

					return r == null;
				}
			}
		}

		return true;
	}

	private static <T> T firstDuplicate(final T[] arr) {
		Object r;
		for (int i = 0, len = arr.length; i < len; i++) {

			r = arr[i];

			for (int j = i + 1; j < len; j++) {

				final boolean match = arr[j].equals(r);

				if (match) {

					return (T) r;
				}
			}
		}

		return null;
	}

	private static void clearAll(final List... arrs) {
		for (final List arr : arrs) {
			if (arr != null) {
				arr.clear();
			}
		}
	}

	public static <T> void addAll(final List<T> arr, final T[] src) {
		// A null or empty source adds nothing and leaves arr untouched.
		if (null != src && src.length != 0) {
			for (final T ti : src) {
				arr.add(ti);
			}
		}
	}

	private static <T> void addPrefix(final List<T> arr, final T[] src, final int maxIndex) {
		if (maxIndex != 0 && null != src && src.length != 0) {
			// Adds the first min(maxIndex, src.length) elements in order, so maxIndex 2 over [a,
			// b, c] adds a and b; a negative maxIndex makes len negative and adds nothing.
			for (int i = 0, len = (maxIndex < src.length) ? maxIndex : src.length; i < len; i++) {
				arr.add(src[i]);
			}
		}
	}

	private static <T> T[] append6(final T[] arr, final T t) {
		// The new array is built from the runtime class of t through ReflectionUtils.newArray, so
		// t must be non-null; the array is one slot longer and t goes in the last slot.
		final T[] newArr = (T[]) ReflectionUtils.newArray(t.getClass(), arr.length + 1);
		System.arraycopy(arr, 0, newArr, 0, arr.length);
		newArr[arr.length] = t;
		return newArr;
	}

	private static <T> T[] concat(final Class<T> clz, final T[] arr1, final T... arr2) {

		T[] targetArray = arr1;

		// A null arr2 returns arr1, and a null arr1 returns arr2, as the same objects rather than
		// copies. Otherwise arrays of length 2 and 3 give a new array of length 5, with arr2
		// starting at index 2.
		if (null == arr2) {
			;// ignore input
		} else {
			if (arr1 == null)
				targetArray = arr2;
			else {
				final T[] t = (T[]) ReflectionUtils.newArray(clz, arr1.length + arr2.length);
				System.arraycopy(arr1, 0, t, 0, arr1.length);
				System.arraycopy(arr2, 0, t, arr1.length, arr2.length);
				targetArray = t;
			}
		}
		return targetArray;
	}

	public static <T> T[] concat(final T[] arr1, final T[] arr2, final Class<T> targetArray) {
		T[] result = arr2;
		// A null arr1 returns arr2, which may itself be null; a new array of the targetArray type
		// is created only when both are present.
		if (null == arr1) {
			;// ignore input
		} else {
			if (arr2 == null)
				result = arr1;
			else {
				final T[] t = (T[]) ReflectionUtils.newArray(targetArray, arr1.length + arr2.length);
				System.arraycopy(arr1, 0, t, 0, arr1.length);
				System.arraycopy(arr2, 0, t, arr1.length, arr2.length);
				result = t;
			}
		}
		return result;
	}

	private static int[] concat(final int[] arr1, final int[] arr2) {
		int targetArray[] = arr2;
		if (null == arr1) {
			;// ignore input
		} else {
			if (arr2 == null)
				targetArray = arr1;
			else {
				final int[] t = new int[arr1.length + arr2.length];
				System.arraycopy(arr1, 0, t, 0, arr1.length);
				System.arraycopy(arr2, 0, t, arr1.length, arr2.length);
				targetArray = t;
			}
		}
		return targetArray;
	}

	/**
	 * Both arrays must be non-null; a call with exactly two byte arrays selects this form over the
	 * varargs one.
	 */
	private static byte[] concat(final byte[] arr1, final byte[] arr2) {
		final byte[] t = new byte[arr1.length + arr2.length];
		System.arraycopy(arr1, 0, t, 0, arr1.length);
		System.arraycopy(arr2, 0, t, arr1.length, arr2.length);
		return t;
	}

	/**
	 * Makes two passes: the first sums the lengths, and the second copies each array at a running
	 * offset. For {1, 2}, {} and {3} the total is 3 and the copies start at offsets 0, 2 and 2.
	 */
	private static byte[] concat(final byte[]... src) {
		int len = 0;
		for (final byte[] singArr : src) {
			len += singArr.length;
		}

		final byte[] rv = new byte[len];

		int currentIndex = 0;
		for (final byte[] currentArr : src) {
			System.arraycopy(currentArr, 0, rv, currentIndex, currentArr.length);
			currentIndex += currentArr.length;
		}
		return rv;
	}

	private static <T> void sortBubble(final T[] arr, final Comparator<? super T> comparator) {

		boolean isSwapped = true;
		T t1, t2;
		final int n = arr.length - 1;
		// Repeats passes until one makes no swap. Only pairs strictly out of order are swapped, so
		// equal elements keep their relative order; an empty array gives n = -1 and one pass that
		// does nothing.
		while (isSwapped) {
			isSwapped = false;
			for (int index = 0; index < n; index++) {
				t1 = arr[index];
				t2 = arr[index + 1];
				if (comparator.compare(t1, t2) > 0) {
					arr[index] = t2;
					arr[index + 1] = t1;
					isSwapped = true;
				}
			}
		}
	}

	/**
	 * Relies on get and set, so the list must support set; each pass does indexed access for every
	 * pair.
	 */
	public static <T> void sortBubble(final List<T> arr, final Comparator<? super T> comparator) {
		boolean isSwapped = true;
		T t1, t2;
		final int n = arr.size() - 1;
		while (isSwapped) {
			isSwapped = false;
			for (int index = 0; index < n; index++) {
				t1 = arr.get(index);
				t2 = arr.get(index + 1);
				if (comparator.compare(t1, t2) > 0) {
					arr.set(index, t2);
					arr.set(index + 1, t1);
					isSwapped = true;
				}
			}
		}
	}

	public static void sort(final int[] arr) {
		int t1, t2;
		boolean isSwapped = true;
		final int n = arr.length - 1;
		while (isSwapped) {
			isSwapped = false;
			for (int index = 0; index < n; index++) {
				t1 = arr[index];
				t2 = arr[index + 1];
				if (t1 > t2) {
					arr[index] = t2;
					arr[index + 1] = t1;
					isSwapped = true;
				}
			}
		}
	}

	/**
	 * Checks containsAllMatching on arrays through assertions only, so nothing runs when
	 * assertions are disabled.
	 */
	private static final void selfTest() {
		final BinaryPredicate<String, String> equal = new BinaryPredicate<String, String>() {
			@Override
			public boolean test(final String s1, final String s2) {
				return s1.equals(s2);
			}
		};
		final String[] abcd = { "A", "B", "C", "D" };
		final String[] ab = { "A", "B" };
		final String[] acd = { "A", "C", "D" };
		assert containsAllMatching(abcd, ab, equal);
		// A needle longer than the haystack fails at the length check before any element test.
		assert !containsAllMatching(ab, abcd, equal);
		assert !containsAllMatching(ab, acd, equal);
		// The lengths allow a match here, but B is absent from the haystack, so the element test
		// fails.
		assert !containsAllMatching(acd, ab, equal);
		assert !containsAllMatching(new String[] { "A" }, ab, equal);
		assert containsAllMatching(ab, new String[] { "A" }, equal);
	}

	private static <T> List<T> truncate(final List<T> arr, final int arrMaxSize) {
		int proposedIndex = arrMaxSize + 1;
		// Removes from the end until the size is at most arrMaxSize. For size 5 and arrMaxSize 3,
		// proposedIndex is 4, so indexes 4 and 3 are removed and the size stops at 3.
		for (int lastIndex = arr.size(); proposedIndex <= lastIndex; lastIndex--) {
			arr.remove(lastIndex - 1);
		}
		return arr;
	}

	private static <T> List<T> trimTo(final List<T> arr, int min, final int max) {
		// Drops min elements from the front first, so the list needs at least that many; max then
		// limits what remains. Size 6 with min 1 and max 3 ends at size 3.
		while (min-- > 0) {
			arr.remove(0);
		}
		int proposedIndex = max + 1;
		for (int lastIndex = arr.size(); proposedIndex <= lastIndex; lastIndex--) {
			arr.remove(lastIndex - 1);
		}

		return arr;
	}

	private static <T> List<T> truncateFront(final List<T> arr, int proposedIndex) {
		// Removes from the front until the size is at most the given value. For size 5 and
		// proposedIndex 2, the increment makes it 3 and three elements are removed, leaving 2.
		++proposedIndex;
		for (int lastIndex = arr.size(); proposedIndex <= lastIndex; lastIndex--) {
			arr.remove(0);
		}
		return arr;
	}

	private static int countOf(final int[] xList, final int x) {
		int count = 0;
		if (xList != null) {
			for (final int value : xList) {
				if (value == x) {
					++count;
				}
			}
		}
		return count;
	}

	private static <T> Object[] concat(final T[] arr1, final T... arr2) {

		Object[] targetArray = arr1;

		if (null == arr2) {
			;
		} else {
			if (arr1 == null)
				targetArray = arr2;
			else {
				// When both arrays are present, the result is a new Object[] rather than an array
				// of the inputs' runtime type.
				final T[] t = (T[]) new Object[arr1.length + arr2.length];
				System.arraycopy(arr1, 0, t, 0, arr1.length);
				System.arraycopy(arr2, 0, t, arr1.length, arr2.length);
				targetArray = t;
			}
		}

		return targetArray;
	}

	private static <T> T[] filter(final Class<T> clz, final T[] src, final BooleanSource<T> source) {
		final boolean[] mask = chooseMask(source, src);
		final int trueCount = countTrue(mask);
		final T[] rv;
		// When every element is kept, src itself is returned. Otherwise newInstances first fills
		// the result with constructed clz objects, which the kept elements overwrite in order: a
		// mask of true, false, true over [a, b, c] gives [a, c].
		if (trueCount != src.length) {
			rv = (T[]) newInstances(clz, trueCount);
			for (int resultIndex = 0, i = 0, len = src.length; i < len; i++) {
				if (mask[i]) {
					rv[resultIndex++] = src[i];
				}
			}
		} else {
			rv = src;
		}
		return rv;
	}

	public static byte[] copyInto(final byte[] src, final byte[] dest) {
		if (src != null) {
			// Copies only as many elements as both arrays hold, starting at 0; a null src leaves
			// dest unchanged, and dest must be non-null.
			final int count = Math.min(src.length, dest.length);
			if (count > 0) {
				System.arraycopy(src, 0, dest, 0, count);
			}
		}
		return dest;
	}

	private static <T> List<T> addAllTo(final List<T> in, final ArrayList<T> out) {
		out.addAll(in);
		return out;
	}

	private static <T> T[] copyRange(final T[] src, final int off, final int len) {
		// The component type comes from the runtime class of src[0], so the first element must be
		// non-null, and every copied element must be an instance of that class or arraycopy throws
		// ArrayStoreException.
		final Class clz = src[0].getClass();
		assert len > 0;
		// newInstances constructs len objects that arraycopy then replaces; off 1 and len 2 over
		// [a, b, c, d] give [b, c].
		final T[] rv = (T[]) newInstances(clz, len);
		System.arraycopy(src, off, rv, 0, len);
		return rv;
	}

	private static <T> T[] copyRange(final Class<T> clz, final T[] src, final int off, final int len) {
		assert len > 0;
		final T[] rv = (T[]) newInstances(clz, len);
		System.arraycopy(src, off, rv, 0, len);
		return rv;
	}

	private static byte[] copyRange(final byte[] src, final int off, final int len) {
		assert len > 0;

		final byte[] rv = new byte[len];
		// Copies len elements starting at off, so off 2 and len 3 copy indexes 2, 3 and 4; a range
		// past the end makes arraycopy throw.
		System.arraycopy(src, off, rv, 0, len);
		return rv;
	}

	private static int[] copyRange(final int[] src, final int off, final int len) {
		assert len > 0;

		final int[] rv = new int[len];
		System.arraycopy(src, off, rv, 0, len);
		return rv;
	}

	private static float[] copyRange(final float[] src, final int off, final int len) {
		assert len > 0;
		final float[] rv = new float[len];
		System.arraycopy(src, off, rv, 0, len);
		return rv;
	}

	private static void copyFrom(final byte[] dst, final int dstPos, final byte[] src, final int srcPos,
			final int count) {
		// The signature puts the destination first, while System.arraycopy takes the source first,
		// so the arguments are reordered here.
		System.arraycopy(src, srcPos, dst, dstPos, count);
	}

	public static <T> void copyInto(final T[] src, final T[] dst) {

		assert dst != null;

		if (src != null) {
			final int count = Math.min(src.length, dst.length);
			if (count > 0) {
				System.arraycopy(src, 0, dst, 0, count);
			}
		}
	}

	/**
	 * Copies leftArray into rightArray, or clones leftArray when the lengths
	 * differ.
	 */
	private static int[] copyOrClone(final int[] leftArray, final int[] rightArray) {
		int[] targetArray;
		// A null or empty leftArray is returned itself.
		if (null == leftArray || leftArray.length == 0) {
			targetArray = leftArray;
		} else {
			// A null or differently sized rightArray gets a fresh clone; a rightArray of the same
			// size is overwritten in place and returned.
			if (null == rightArray || rightArray.length != leftArray.length) {
				targetArray = cloneArray(leftArray);
			} else {
				targetArray = copyInto(leftArray, rightArray);
			}
		}
		return targetArray;
	}

	private static String[] copyInto(final String[] leftArray, final String[] rightArray) {

		String[] targetArray;
		if (null == leftArray || leftArray.length == 0) {
			targetArray = leftArray;
		} else {
			// A rightArray of a different length leads to a clone of leftArray; one of equal
			// length is filled and returned.
			if (null != rightArray && rightArray.length != leftArray.length) {
				targetArray = cloneArray(leftArray);
			} else {
				if (null == leftArray) {
					targetArray = null;
				} else {
					final int count = Math.min(leftArray.length, rightArray.length);
					if (count > 0) {
						System.arraycopy(leftArray, 0, rightArray, 0, count);
					}
					targetArray = rightArray;
				}
			}
		}

		return targetArray;
	}

	public static int[] copyInto(final int[] src, final int[] dst) {
		if (src != null) {
			final int count = Math.min(src.length, dst.length);
			if (count > 0) {
				System.arraycopy(src, 0, dst, 0, count);
			}
		}
		return dst;
	}

	private static Integer[] boxInto(final int[] src, final Integer[] dst) {
		if (src != null) {
			final int count = Math.min(src.length, dst.length);
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					// Boxes each int, so a 3-element src with a 2-element dst writes only the
					// first two.
					dst[i] = src[i];
				}
			}
		}
		return dst;
	}

	private static int[] unboxInto(final Integer[] src, final int[] dst) {
		if (src != null) {
			final int count = Math.min(src.length, dst.length);
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					// A null Integer becomes 0 instead of throwing NullPointerException on
					// unboxing.
					dst[i] = src[i] == null ? 0 : src[i];
				}
			}
		}
		return dst;
	}

	private static String[] copyInto2(final String[] src, final String[] dst) {
		if (src != null) {
			final int count = Math.min(src.length, dst.length);
			if (count > 0) {
				System.arraycopy(src, 0, dst, 0, count);
			}
		}
		return dst;
	}

	private static <T> T[] copyOf(final T[] src, final Class<T> clz) {
		if (src == null) {
			return null;
		}
		final int count = src.length;
		// The type of the copy comes from clz through ReflectionUtils.newArray, not from src.
		final T[] copy = (T[]) ReflectionUtils.newArray(clz, count);
		if (count > 0) {
			System.arraycopy(src, 0, copy, 0, count);
		}
		return copy;
	}

	private static <T, S> boolean containsAllMatching(final List<T> haystack, final List<S> needle,
			final BinaryPredicate<T, S> src) {
		boolean result = false;
		final int len = needle.size();
		final int len2 = haystack.size();

		// Returns true when each needle element has a haystack element the predicate accepts,
		// tested as test(haystack element, needle element). A longer needle returns false before
		// any test, even when repeats could match one element: needle [A, A] against haystack [A]
		// is false, and an empty needle is true.
		if (len2 >= len) {

			for (int i = 0; i < len; i++) {

				S s = needle.get(i);
				boolean match = false;

				for (int i2 = 0; i2 < len2; i2++) {

					if (src.test(haystack.get(i2), s)) {

						match = true;
						break;
					}
				}

				if (!match) {

					return false;
				}
			}

			result = true;
		}
		return result;
	}

	private static <T> List<T> listOf(T... arrs) {
		// Builds a new ArrayList sized to the argument count, so later changes to the list leave
		// the array alone.
		final ArrayList<T> result = new ArrayList<T>(arrs.length);

		for (T t : arrs) {
			result.add(t);
		}
		return result;
	}

	private static <T, S> boolean containsAllMatching(final List<T> haystack, final S[] needle, BinaryPredicate<T, S> src) {
		boolean result = false;
		final int len = needle.length;
		final int len2 = haystack.size();

		if (len2 >= len) {

			for (S s : needle) {

				boolean match = false;

				for (int i2 = 0; i2 < len2; i2++) {

					if (src.test(haystack.get(i2), s)) {

						match = true;
						break;
					}
				}

				if (!match) {

					return false;
				}
			}

			result = true;
		}
		return result;
	}

	private static <T, S> boolean containsMatch(final T[] haystack, final S needle,
			final BinaryPredicate<T, S> src) {
		boolean result;
		final int len = haystack.length;

		{

			result = false;

			for (int i = 0; i < len; i++) {

				T t = haystack[i];
				boolean match = src.test(t, needle);

				if (match) {

					result = true;
					break;

				}

			}
		}
		return result;
	}

	/**
	 * Walks from the end, so removing index i never shifts an element not yet checked; a null list
	 * is returned as null.
	 */
	private static <T> List<T> removeNulls(final List<T> list) {
		if (list != null) {
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i) == null) {
					list.remove(i);
				}
			}
		}
		return list;
	}

	private static <T, S> T findMatch(final T[] arr, final S other, final BinaryPredicate<T, S> src) {
		// Without a predicate, each element is the equals receiver, so null elements throw; with a
		// predicate, the first accepted element is returned.
		if (src == null) {
			for (final T t : arr) {
				if (t.equals(other)) {
					return t;
				}
			}
		} else {
			for (final T t : arr) {
				if (src.test(t, other)) {
					return t;
				}
			}

		}
		return null;
	}

	private static <T, S> T find(final T[] arr, final S other) {
		for (final T t : arr) {
			if (t.equals(other)) {
				return t;
			}
		}
		return null;
	}

	public static <T, S> T find(final List<T> arr, final S other, final BinaryPredicate<T, S> src) {
		for (int i = 0, len = arr.size(); i < len; i++) {
			final T t = arr.get(i);
			if (src.test(t, other)) {
				return t;
			}
		}

		return null;
	}

	/**
	 * Counts every element the predicate accepts, without stopping early.
	 */
	private static <T, S> int countMatches(final T[] arr, final S other, final BinaryPredicate<T, S> src) {
		int count = 0;
		for (final T t : arr) {
			if (src.test(t, other)) {
				count++;
			}
		}
		return count;
	}

	public static <T, S> int countMatches(final List<T> arr, final S other, final BinaryPredicate<T, S> src) {
		int count = 0;
		for (int i = 0, len = arr.size(); i < len; i++) {
			final T t = arr.get(i);
			if (src.test(t, other)) {
				count++;
			}
		}
		return count;
	}

	private static <T, S> boolean containsAllMatching(final T[] arr1, final S[] arr2, final BinaryPredicate<T, S> predicate) {
		boolean result = false;

		// Same rule as the list forms: each arr2 element needs an arr1 element the predicate
		// accepts, and a longer arr2 fails at once.
		if (arr1.length >= arr2.length) {

			for (S s : arr2) {

				boolean found = false;
				for (int i = 0, len = arr1.length; i < len; i++) {

					if (predicate.test(arr1[i], s)) {

						found = true;
						break;
					}
				}

				if (!found) {

					return false;
				}
			}

			result = true;
		}

		return result;
	}

	/**
	 * Returns null if any value does not fit in a short.
	 */
	public static short[] toShorts(final int[] arr) {
		for (final int val : arr) {
			// A value fits when the narrowing cast returns it unchanged: 40000 casts to -25536, so
			// null is returned, while -32768 survives. All values are checked before the result
			// array is made.
			if ((short) val != val) {
				return null;
			}
		}
		final short[] result = new short[arr.length];

		for (int i = 0, len = arr.length; i < len; i++) {
			result[i] = (short) arr[i];
		}

		return result;
	}

	/**
	 * Returns null if any value does not fit in a byte.
	 */
	private static byte[] toBytes(final int[] arr) {
		for (final int val : arr) {
			// 200 casts to -56, so the whole call returns null; values from -128 to 127 pass.
			if ((byte) val != val) {
				return null;
			}
		}
		final byte[] result = new byte[arr.length];

		for (int i = 0, len = arr.length; i < len; i++) {
			result[i] = (byte) arr[i];
		}

		return result;
	}

	private static int[] toInts(final byte[] arr) {
		final int[] result = new int[arr.length];

		for (int i = 0, len = arr.length; i < len; i++) {
			// Widening keeps the sign, so byte -1 becomes int -1, not 255.
			result[i] = arr[i];
		}

		return result;
	}

	public static int[] toInts(final short[] arr) {
		final int[] result = new int[arr.length];

		for (int i = 0, len = arr.length; i < len; i++) {
			result[i] = arr[i];
		}

		return result;
	}

	/**
	 * Walks the list until a matching element makes alternate return false;
	 * returns the last element visited.
	 */
	private static <T, S> T findWhen(final List<T> arr, final S needle, final BinaryPredicate<T, S> predicate,
			final BooleanSource<T> alternate) {

		T result = null;

		for (int i = 0, len = arr.size(); i < len; i++) {

			result = arr.get(i);

			// Because of &&, alternate.next() is drawn only for elements the predicate accepts. If
			// no draw returns false, the loop ends on the last element, which is returned even
			// when it did not match; an empty list gives null.
			if (predicate.test(result, needle) && !alternate.next()) {

				break;
			}

		}

		return result;
	}

	public interface BinaryPredicate<T, S> {
		boolean test(T t, S s);
	}

	/**
	 * next() takes no element, so a source that depends on position must count its own calls;
	 * callers here draw in element order.
	 */
	public interface BooleanSource<T> {
		boolean next();
	}

	/**
	 * Parameter arr is the value written, and i is the array that is filled.
	 */
	private static void fill(final int arr, final int[] i) {
		final int len = i.length;
		for (int index = 0; index < len; index++) {
			i[index] = arr;
		}
	}

	@SuppressWarnings("all")
	private static void fill(final boolean value, final boolean[] list) {
		final int len = list.length;
		for (int i = 0; i < len; i++) {
			list[i] = value;
		}
	}

	/**
	 * Returns the varargs array itself, so an existing array passed in comes back as the same
	 * object.
	 */
	private static <V> V[] arrayOf(final V... t) {
		return t;
	}

	private static <T extends Enum<T>, V> V enumValueAt(final T keyToFind, final Class<T> type, final V... values) {
		// The key's position among the constants of type, which follow declaration order, indexes
		// into values, so the third constant selects values[2]; too few values gives null.
		final int index = indexOf(type.getEnumConstants(), keyToFind, 0);
		return isValidIndex(values, index) ? values[index] : null;
	}

	private static int lookupOr(final int keyToFind, final int def, final int[] keys, final int... values) {
		final int i = indexOf(keyToFind, keys);
		// keys and values are parallel arrays; a missing key, or a values array too short for the
		// found index, gives def.
		return (values != null && (i >= 0) && (i < values.length)) ? values[i] : def;
	}

	private static short lookupOr(final int keyToFind, final short def, final int[] keys, final short... values) {
		final int i = indexOf(keyToFind, keys);
		return (values != null && (i >= 0) && (i < values.length)) ? values[i] : def;
	}

	private static <T, V> V valueAtIndexOf(final T keyToFind, final T[] keys, final V... values) {
		final int i = indexOf(keys, keyToFind, 0);
		return isValidIndex(values, i) ? values[i] : null;
	}

	private static <T, V> V lookupOr(final T keyToFind, final List<T> keys, final List<V> values) {
		int i = -1;
		for (int len = keys.size(), index = 0; index < len; index++) {
			// Takes the first key equal to keyToFind, which must be non-null; no match, or too few
			// values, gives null.
			if (keyToFind.equals(keys.get(index))) {
				i = index;
				break;
			}
		}

		return isValidIndex(values, i) ? values.get(i) : null;
	}

	private static <T, V> V lookupOr2(final T keyToFind, final List<T> keys, final List<V> values) {
		int i = -1;
		for (int len = keys.size(), index = 0; index < len; index++) {
			if (keyToFind.equals(keys.get(index))) {
				i = index;
				break;
			}
		}

		return isValidIndex(values, i) ? values.get(i) : null;
	}

	/**
	 * Returns a new array of existing followed by appendArr, or existing when
	 * there is nothing to append.
	 */
	private static <T> T[] lookupOr(final Class<T> type, final T[] existing, final T... appendArr) {
		final T[] result;
		// A null or empty appendArr returns existing itself, even when existing is null.
		if (appendArr != null && appendArr.length != 0) {
			final int combinedLen = appendArr.length + (existing == null ? 0 : existing.length);
			final T[] rv = (T[]) Array.newInstance(type, combinedLen);
			if (existing != null && existing.length > 0) {
				System.arraycopy(existing, 0, rv, 0, existing.length);
			}
			// appendArr starts at rv.length - appendArr.length, which is existing's length, or 0
			// when existing is null; 2 existing and 3 appended elements give length 5, with the
			// append starting at index 2.
			System.arraycopy(appendArr, 0, rv, rv.length - appendArr.length, appendArr.length);
			result = rv;
		} else {
			result = existing;
		}
		return result;
	}

	/**
	 * Searches containingArr for keyToFind whose element at offset
	 * deltaIndexOfKeyToValue equals fallback, and returns the element at offset
	 * backTrack from that key; defaultKey if the key is not found, null if the
	 * compared offset is out of range.
	 */
	private static <T, V> V findNextValue(final T keyToFind, final Object fallback, final int deltaIndexOfKeyToValue,
			final int backTrack, final V defaultKey, final Object[] containingArr) {
		V or = defaultKey;
		// After a key whose compared slot does not match, the next search starts max(backTrack,
		// deltaIndexOfKeyToValue) past that key, and this step must be positive or the same key is
		// found again. With [k, x, v, k, f, w], fallback f, delta 1 and backTrack 2: the key at 0
		// fails on x, the search resumes at 2, the key at 3 matches f at 4, and w at 5 is
		// returned.
		for (int keyIndex, index = 0;; index = keyIndex + Math.max(backTrack, deltaIndexOfKeyToValue)) {
			keyIndex = indexOf(containingArr, keyToFind, index);
			if (keyIndex < 0) {
				break;
			}

			// A compared offset outside the array ends the search with null instead of defaultKey.
			if (!isValidIndex(containingArr, keyIndex + deltaIndexOfKeyToValue)) {
				or = null;
				break;
			}

			// A null fallback is compared by identity, so it matches a null slot; otherwise
			// fallback is the equals receiver.
			if ((fallback == null) ? (fallback == containingArr[keyIndex + deltaIndexOfKeyToValue])
					: fallback.equals(containingArr[keyIndex + deltaIndexOfKeyToValue])) {

				final int valIndex = keyIndex + backTrack;
				// When the key matches but the value offset is out of range, defaultKey is kept.
				if (isValidIndex(containingArr, valIndex)) {

					or = (V) containingArr[valIndex];
				}

				break;
			}
		}
		return or;
	}

	private static <T, V> V valueAfter(final T keyToFind, final V defaultKey, final Object[] containingArr) {
		V or = defaultKey;
		// Returns the element right after the first key equal to keyToFind, so ["a", 1, "b", 2]
		// with key "b" gives 2; a key in the last slot, or no key at all, gives defaultKey.
		final int i = indexOf(containingArr, keyToFind, 0);
		if (i >= 0) {
			final int index = i + 1;
			if (isValidIndex(containingArr, index)) {
				or = (V) containingArr[index];
			}
		}

		return or;
	}

	private static <T, V> V valueAfter(final T keyToFind, final Object[] containingArr) {
		V or = null;
		final int i = indexOf(containingArr, keyToFind, 0);
		if (i >= 0) {
			final int index = i + 1;
			if (isValidIndex(containingArr, index)) {
				or = (V) containingArr[index];
			}
		}

		return or;
	}

	private static <T, V> V valueAfter2(final T keyToFind, final Object[] containingArr) {
		final int i = indexOf(containingArr, keyToFind, 0);
		if (i >= 0) {
			final int index = i + 1;
			if (isValidIndex(containingArr, index)) {
				return (V) containingArr[index];
			}
		}
		return null;
	}

	private static <T, V> V lookupOr(final T keyToFind, final T[] keys, final V... values) {
		final int i = indexOf(keys, keyToFind, 0);
		return isValidIndex(values, i) ? values[i] : null;
	}

	private static <T, S> List<T> filterInto(final List<T> list, final List<T> output, final BooleanSource<T> notAlternate) {
		// The source decides by call order alone; kept elements are appended to output in list
		// order, and output is not cleared first.
		for (int i = 0, len = list.size(); i < len; i++) {
			final T t = list.get(i);
			if (notAlternate.next()) {
				output.add(t);
			}
		}

		return output;
	}

	private static <T, S> boolean anyMatch(final List<T> list, final BooleanSource<T> notAlternate) {
		int count = 0;
		// Draws once for each element even after a true answer, so a source that counts its calls
		// sees the full list size.
		for (int i = 0, len = list.size(); i < len; i++) {
			final T t = list.get(i);
			if (notAlternate.next()) {
				count++;
			}
		}

		return count > 0;
	}

	private static <T, S> int countMatches(final List<T> list, final BooleanSource<T> notAlternate) {
		int count = 0;
		for (int i = 0, len = list.size(); i < len; i++) {
			final T t = list.get(i);
			if (notAlternate.next()) {
				count++;
			}
		}

		return count;
	}

	private static <T, S> void iterate(final List<T> list) {
		for (int i = 0, len = list.size(); i < len; i++) {
			final T t = list.get(i);

		}
	}

	private static <T, S> List<T> filter(final List<T> list, final BooleanSource<T> notAlternate) {
		return filterInto(list, new ArrayList(), notAlternate);
	}

	/**
	 * Appends obj to sb, writing arrays element by element in brackets.
	 */
	public static StringBuilder appendArray(final StringBuilder sb, final Object obj) {

		// A null or non-array obj goes through StringBuilder.append(Object), which writes "null"
		// for null.
		if (obj == null || !obj.getClass().isArray()) {

			sb.append(obj);

		} else {

			sb.append('[');

			// Only an array whose class is exactly String[] gets quotes; an Object[] holding
			// strings prints them without quotes.
			if (obj.getClass() == String[].class) {

				for (int i = 0, len = Array.getLength(obj); i < len; i++) {

					sb.append('"').append(Array.get(obj, i)).append('"');
					sb.append(',');
				}
			}

			else {

				for (int i = 0, len = Array.getLength(obj); i < len; i++) {

					// Array.get boxes primitives, and nested arrays are appended through their own
					// toString rather than expanded.
					sb.append(Array.get(obj, i));
					sb.append(',');
				}
			}

			// The trailing comma is dropped only when something was written, so {1, 2} becomes
			// [1,2] and an empty array becomes [].
			if (Array.getLength(obj) > 0) sb.setLength(sb.length() - 1);
			sb.append(']');
		}

		return sb;
	}

	private static String toStringOf(final Object obj) {
		return appendArray(new StringBuilder(), obj).toString();
	}

	private static boolean forEachElement(final Object arr, final Functions.Consumer<Object> c) {
		
		// Null and non-array values return false without calling c; primitive elements reach c
		// boxed.
		if( arr == null ) return false;

		final Class clz;
		if ((clz = arr.getClass()).isArray()) {

			for (int i = 0, len = Array.getLength(arr); i < len; i++) {

				c.accept(Array.get(arr, i));
			}

			return true;
		}

		return false;
	}

	private static boolean forEachElement(final Object arr) {

		if (arr == null || !arr.getClass().isArray()) {

			return false;
		}

		for (int i = 0, len = Array.getLength(arr); i < len; i++) {

			Array.get(arr, i);
		}

		return true;
	}

	private static int countIdentical(Object obj, final List<?> list) {
		int count = 0;

		for (int i = 0, len = list.size(); i < len; i++) {
			// Counts by identity, so a null obj counts the null entries.
			if (list.get(i) == obj) {
				count++;
			}
		}

		return count;
	}

	private static int countEqual(Object obj, final List<?> list) {

		int count = 0;

		assert obj != null;

		for (int i = 0, len = list.size(); i < len; i++) {

			if (obj.equals(list.get(i))) {

				count++;
			}
		}

		return count;
	}

	private static <T> T[] removeAll(final T[] arr, final T... src) {
		// A null or empty arr is returned itself, without looking at src.
		if (arr == null || arr.length == 0) {
			return arr;
		} else {

			final ArrayList<T> list = new ArrayList(Arrays.asList(arr));

			for (final T t : src) {

				// Works on an ArrayList copy, and each value in src removes at most one element,
				// the first equal one: arr [a, b, a] with src [a] gives [b, a].
				list.remove(t);
			}

			// Arrays.copyOf(arr, 0) is a zero-length array of arr's runtime type, so toArray
			// returns a new array of that same type.
			return list.toArray(Arrays.copyOf(arr, 0));
		}
	}

	private static <K> K[] resizeArray(final K[] arr, final Class<K> type, final int len) {
		assert len > 0;
		// Returns arr itself when the length already matches; otherwise a longer result is padded
		// with null and a shorter one truncated, so resizing [a, b, c] to 5 gives [a, b, c, null,
		// null].
		if (arr.length != len) {
			final K[] newArr = (K[]) Array.newInstance(type, len);
			System.arraycopy(arr, 0, newArr, 0, Math.min(arr.length, len));
			return newArr;
		}
		return arr;
	}

	private static int[] resize(final int[] arr, final int len) {
		assert len > 0;
		// Growing a primitive array pads it with zeros, so {1, 2} resized to 4 gives {1, 2, 0, 0}.
		if (arr.length != len) {
			final int[] newArr = new int[len];
			System.arraycopy(arr, 0, newArr, 0, Math.min(arr.length, len));
			return newArr;
		}
		return arr;
	}

	private static byte[] resize(final byte[] arr, final int len) {
		assert len > 0;
		if (arr.length != len) {
			final byte[] newArr = new byte[len];
			System.arraycopy(arr, 0, newArr, 0, Math.min(arr.length, len));
			return newArr;
		}
		return arr;
	}

	private static short[] resize(final short[] arr, final int len) {
		assert len > 0;
		if (arr.length != len) {
			final short[] newArr = new short[len];
			System.arraycopy(arr, 0, newArr, 0, Math.min(arr.length, len));
			return newArr;
		}
		return arr;
	}

	private static float[] resize(final float[] arr, final int len) {
		assert len > 0;
		if (arr.length != len) {
			final float[] newArr = new float[len];
			System.arraycopy(arr, 0, newArr, 0, Math.min(arr.length, len));
			return newArr;
		}
		return arr;
	}

	private static long[] resize(final long[] arr, final int len) {
		assert len > 0;
		if (arr.length != len) {
			final long[] newArr = new long[len];
			System.arraycopy(arr, 0, newArr, 0, Math.min(arr.length, len));
			return newArr;
		}
		return arr;
	}

	private static boolean allNull(final Object[] listOfTT) {
		// An empty array counts as all null.
		for (final Object tt : listOfTT) {
			if (tt != null) {
				return false;
			}
		}
		return true;
	}

}
