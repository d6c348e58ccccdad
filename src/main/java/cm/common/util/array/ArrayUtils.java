/*
 * Static helpers for arrays and lists: bounds-checked reads, identity and equals searches,
 * duplicate checks, copies, concatenation, resizing, small in-place bubble sorts, predicate and
 * matcher filtering, flat key/value lookups and random picks. None of the methods writes a field
 * of this class; the static fields are shared empty arrays and two comparators. Generic arrays
 * cannot be created from T alone, so methods that build a T[] take a Class and allocate through
 * reflection or ReflectUtils2. Array filtering runs in two steps: LinkUtils fills one boolean flag
 * per element, then selectArray copies the flagged elements into a new typed array. Grid turns
 * flat row-major indexes into cells and neighbour indexes.
 */
package cm.common.util.array;

import cm.common.util.Callbacks;
import cm.common.util.MathUtils;
import cm.common.util.callback.LinkUtils;
import cm.common.util.callback.ModelHolder;
import cm.common.util.debug.TextBuilder;
import cm.common.util.reflect.ReflectUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ArrayUtils {

	/* Create */

	public static <T> T[] newInstanceArray(Class<T> type, int size) {
		// Allocates a T[] of the given length and fills each slot with a fresh instance from the
		// no-argument constructor. A slot whose construction throws InstantiationException or
		// IllegalAccessException has its stack trace printed and stays null, so callers can get a
		// partly filled array.
		Object[] objects = (Object[]) java.lang.reflect.Array.newInstance(type, size);
		for (int i = 0; i < size; i++) {
			try {
				objects[i] = type.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return ((T[]) objects);
	}

	/**
	 * Every predicate must accept the element for a true result; the loop returns false at the
	 * first rejection, so later predicates are not called. With no predicates the result is true.
	 */
	@SuppressWarnings("ConstantConditions")
	private static <T> boolean allAccept(T element, cm.common.util.array.ElementPredicate<T>... predicates) {
		for (cm.common.util.array.ElementPredicate<T> predicate : predicates) {
			if (!predicate.accepts(element)) {
				return false;
			}
		}
		return true;
	}

	public static <T> T[] createArray(Class<T> type, int size) {
		// Reflection builds an array whose runtime component type is type, so the unchecked cast
		// to T[] holds and storing an element of another class throws ArrayStoreException.
		return (T[]) java.lang.reflect.Array.newInstance(type, size);
	}

	public static int countNewlines(CharSequence text) {
		// A null text counts as zero newlines. Only '\n' is counted, so the CRLF text "a\r\nb"
		// gives 1 and a lone '\r' gives 0.
		int count = 0;
		if (text != null) {
			int n = text.length();
			for (int i = 0; i < n; i++) {
				if (text.charAt(i) == '\n') {
					count++;
				}
			}
		}
		return count;
	}

	/* const values */

	public static final int[] EMPTY_INTS = {};
	/**
	 * Zero-length arrays shared by all callers; writing to them is impossible because they have no
	 * slots, so handing one out never exposes mutable state.
	 */
	public static final byte[] EMPTY_BYTES = {};
	public static final float[] EMPTY_FLOATS = {};
	public static final short[] EMPTY_SHORTS = {};
	public static final long[] EMPTY_LONGS = {};
	public static final Object[] EMPTY_OBJECTS = {};
	/**
	 * Orders objects by hashCode, which gives an arbitrary but repeatable order within one run.
	 */
	public static Comparator<Object> HASH_CODE_COMPARATOR = new Comparator<Object>() {
		@Override
		public int compare(Object o1, Object o2) {
			// The identity check returns 0 before any hashCode call, so the same reference
			// compares equal. Two distinct objects with the same hash code also give 0, and a null
			// argument throws unless both arguments are the same reference.
			return o1 == o2 ? 0 : Integer.compare(o1.hashCode(), o2.hashCode());
		}
	};
	/**
	 * Shared instance of the nested comparator that orders enum constants by declaration position.
	 */
	public static final EnumOrdinalComparator ENUM_ORDINAL_COMPARATOR = new EnumOrdinalComparator();

	/* -------------------------------------------------- BOOLEAN ARRAYS -------------------------------------------------- */

	/**
	 * @return number of 'true'
	 * */

	public static int countTrue(boolean[] collection) {
		int count = 0;
		for (int i = 0, n = collection.length; i < n; i++) {
			if (collection[i]) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Each anyEqualsN takes N arguments in all: the target first, then N-1 values, and reports
	 * whether any value equals the target. The one-value form is plain equality.
	 */
	private static boolean anyEquals(boolean target, boolean value) {
		return value == target;
	}

	private static boolean anyEquals3(boolean target, boolean value1, boolean value2) {
		return value1 == target || value2 == target;
	}

	private static boolean anyEquals4(boolean target, boolean value1, boolean value2, boolean value3) {
		return value1 == target || value2 == target || value3 == target;
	}

	private static boolean anyEquals5(boolean target, boolean value1, boolean value2, boolean value3,
									  boolean value4) {
		return value1 == target || value2 == target || value3 == target || value4 == target;
	}

	private static boolean containsBoolean(boolean target, boolean... values) {
		// Stops at the first match; an empty values array gives false.
		boolean result = false;
		for (boolean value : values) {
			if (value == target) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * @return true if found empty array element
	 */
	private static boolean fillFirstNull(Object[] target, Object element) {
		// Only the first null slot is filled. On an array with no null slot nothing changes and
		// the result is false, so the caller must check it to know the element was stored.
		boolean result = false;
		for (int i = 0, j = target.length; i < j; i++) {
			if (target[i] == null) {
				target[i] = element;
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * @return number of non-null elements
	 */
	private static int countNonNull(Object[] target) {
		int count = 0;
		for (Object element : target) {
			if (element != null) {
				count++;
			}
		}
		return count;
	}

	public static void clearArray(Object[] array) {
		// Sets every slot to null; the length stays the same, and a null array throws.
		for (int i = 0, n = array.length; i < n; i++) {
			array[i] = null;
		}
	}

	public static boolean isValidIndex(List list, int index) {
		// A null list counts as having no valid index, so callers can skip their own null check.
		return list != null && index >= 0 && index < list.size();
	}

	/* Exist */

	public static boolean isValidIndex(int[] array, int index) {
		// All the array overloads follow the same rule: null array or an index outside 0..length-1
		// gives false.
		return array != null && index >= 0 && index < array.length;
	}

	private static boolean isValidIndex(short[] array, int index) {
		return array != null && index >= 0 && index < array.length;
	}

	public static boolean isValidIndex(float[] array, int index) {
		return array != null && index >= 0 && index < array.length;
	}

	public static boolean isValidIndex(byte[] array, int index) {
		return array != null && index >= 0 && index < array.length;
	}

	public static boolean isValidIndex(Object[] array, int index) {
		return array != null && index >= 0 && index < array.length;
	}

	private static boolean isIndexInRange(int n, int index) {
		// n is a length, so valid indexes run from 0 to n-1; n of 0 makes every index invalid.
		return index >= 0 && index < n;
	}

	public static <T> T last(T[] array) {
		// Reads the final slot directly; an empty array throws ArrayIndexOutOfBoundsException.
		return array[array.length - 1];
	}

	private static float last(float[] array) {
		return array[array.length - 1];
	}

	private static <T> T lastOrNull(List<T> list) {
		int size = list.size();
		// An empty list gives null, which cannot be told apart from a list whose final element is
		// null.
		return size > 0 ? list.get(size - 1) : null;
	}

	public static <T> T getOrNull(int index, T... array) {
		// With varargs, a lone List argument becomes a one-element array holding the list, so the
		// index would address the list itself rather than its contents; the assertion rejects that
		// call when assertions are on.
		if (array.length == 1) {
			assert !(array[0] instanceof List);
		}
		return ArrayUtils.isValidIndex(array, index) ? array[index] : null;
	}

	public static <T> T getOrNull(T[] array, int index) {
		// Delegates to getOrDefault with a null fallback, so a null array or an out-of-range index
		// both give null.
		return getOrDefault(array, index, null);
	}

	/**
	 * @return true, if array contains place where new element could be safely replaced
	 */
	private static <T> boolean setIfValid(T[] array, int index, T element) {
		// Writes only when the index is in range; a null array or bad index leaves everything
		// unchanged and returns false.
		if (ArrayUtils.isValidIndex(array, index)) {
			array[index] = element;
			return true;
		}
		return false;
	}

	/* Get */

	public static <T> T getOrDefault(T[] array, int index, T or) {
		// For example, array {"a","b"} with index 2 and fallback "z" gives "z", and index 1 gives
		// "b".
		return isValidIndex(array, index) ? array[index] : or;
	}

	private static int getOrDefault(int[] array, int index, int or) {
		return isValidIndex(array, index) ? array[index] : or;
	}

	private static float getOrDefault(float[] array, int index, float or) {
		return isValidIndex(array, index) ? array[index] : or;
	}

	public static <T> T firstElementOrNull(List<T> array) {
		// Goes through the bounds-checked getOrDefault, so a null or empty list gives null.
		return ArrayUtils.getOrDefault(array, 0, null);
	}

	public static <T> T getOrDefault(List<T> array, int index, T or) {
		return isValidIndex(array, index) ? array.get(index) : or;
	}

	private static <T> T firstOrNull(List<T> list) {
		// Unlike firstElementOrNull, a null list throws here because size() is called directly.
		return list.size() > 0 ? list.get(0) : null;
	}

	public static <T> T firstOrNull(T[] array) {
		return array.length > 0 ? array[0] : null;
	}

	/* Reverse Array Order */

	public static <T> T[] reverse(T[] array) {
		// Swaps pairs from both ends moving inward for length/2 steps. For length 5 it swaps
		// indexes 0 with 4 and 1 with 3; the middle slot 2 stays. The same array is returned,
		// changed in place.
		for (int i = 0, j = array.length, k = j - 1; i < j >> 1; i++, k--) {
			T temp = array[k];
			array[k] = array[i];
			array[i] = temp;
		}
		return array;
	}

	public static int[] reverse(int[] array) {
		// Same inward swap as the object version; an empty or one-element array is returned
		// untouched because length >> 1 is 0.
		for (int i = 0, j = array.length, k = j - 1; i < j >> 1; i++, k--) {
			int temp = array[k];
			array[k] = array[i];
			array[i] = temp;
		}
		return array;
	}

	/* IndexOf */

	public static int indexOfIdentity(Object[] array, Object value) {
		// Compares by reference, so an equal but distinct object is not found; searching for null
		// finds the first null slot.
		for (int i = 0, n = array.length; i < n; i++) {
			if (array[i] == value) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOfRef(Object[] array, Object value) {
		for (int i = 0, n = array.length; i < n; i++) {
			if (array[i] == value) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOfIdentityInList(List<?> list, Object value) {
		// Reference comparison over a list; returns -1 when no element is the same object.
		for (int i = 0, n = list.size(); i < n; i++) {
			if (list.get(i) == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return index in range, or -1 if not found
	 */

	private static int indexOfIdentityInList2(List<?> modifies, Object element) {
		for (int i = 0, j = modifies.size(); i < j; i++) {
			if (modifies.get(i) == element) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return -1 if not found
	 */

	private static <T> int indexOfWithComparator(Comparator<T> comparator, T element,
												 List<T> alternatives) {
		// Without a comparator the search falls back to List.indexOf, which uses equals; with one,
		// the first element comparing to 0 wins.
		if (comparator == null) {
			return alternatives.indexOf(element);
		}
		for (int i = 0, n = alternatives.size(); i < n; i++) {
			if (comparator.compare(element, alternatives.get(i)) == 0) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOfInt(int target, int... values) {
		// The separate counter gives the position because the enhanced for loop has no index; -1
		// means the target is absent.
		int i = 0;
		for (int value : values) {
			if (value == target) {
				return i;
			}
			i++;
		}
		return -1;
	}

	public static int indexOfEquals(List<?> array, Object value) {
		for (int i = 0, n = array.size(); i < n; i++) {
			// Calls equals on value, so null list elements are tolerated but a null value throws
			// NullPointerException.
			if (value.equals(array.get(i))) {
				return i;
			}
		}
		return -1;
	}

	public static int indexOfEquals(Object[] array, Object value) {
		for (int i = 0, n = array.length; i < n; i++) {
			// Array form of the same equals search; a null value throws NullPointerException.
			if (value.equals(array[i])) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOfEqualsArray(Object[] array, Object value) {
		for (int i = 0, n = array.length; i < n; i++) {
			if (value.equals(array[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * FIXME This method uses equals()
	 */

	public static void removeDuplicates(List array) {
		// Keeps the first occurrence of each value. For [a,b,a,c,b]: i=0 removes index 2 giving
		// [a,b,c,b]; i=1 removes index 3 giving [a,b,c]; later passes find nothing. The size is
		// re-read each pass because removals shrink the list.
		for (int i = 0; i < array.size(); i++) {
			Object other = array.get(i);
			// Scanning from the end down to i+1 means each removal shifts only elements already
			// checked, so no candidate is skipped.
			for (int j = array.size() - 1; j > i; j--) {
				if (other == null ? other == array.get(j) : other.equals(array.get(j))) {
					array.remove(j);
				}
			}
		}
		// This check runs only when assertions are enabled; it copies the list to an array and
		// rescans it.
		assert hasNoDuplicates(array.toArray());
	}

	/**
	 * FIXME This method uses comparator
	 */

	public static <T> void removeDuplicates(List<T> array, Comparator<? super T> comparator) {
		// Same keep-first pass, but two elements count as duplicates when the comparator returns
		// 0, so the comparator itself must handle null elements.
		for (int i = 0; i < array.size(); i++) {
			T other = array.get(i);
			for (int j = array.size() - 1; j > i; j--) {
				if (comparator.compare(other, array.get(j)) == 0) {
					array.remove(j);
				}
			}
		}
		assert hasNoDuplicates(array.toArray());
	}

	private static void clearFirstIdentity(Object[] array, Object value) {
		// Clears only the first slot holding this reference and leaves a null gap; later entries
		// are not moved.
		for (int i = 0, j = array.length; i < j; i++) {
			if (array[i] == value) {
				array[i] = null;
				break;
			}
		}
	}

	private static void removeFirstEquals(Object[] array, Object value) {
		// Removes the first equal entry by shifting later entries one slot left. For [a,b,c,null]
		// removing b: slot 1 gets c, slot 2 gets null and the shift stops, giving [a,c,null,null].
		// For a full [a,b,c] removing a, the result is [b,c,null].
		for (int i = 0, n = array.length, j = n - 1; i < n; i++) {
			if (value.equals(array[i])) {
				while (i < j) {
					array[i] = array[i + 1];
					// Copying a null means the rest of the array is already empty, so the shift
					// can stop early.
					if (array[i + 1] == null) {
						return;
					}
					i++;
				}
				// Reached when the shift runs to the last slot, which must be cleared so the final
				// entry is not left twice.
				array[i] = null;
				break;
			}
		}
	}

	private static void removeFirstIdentity(Object[] array, Object value) {
		// Same left shift as removeFirstEquals but the entry is found by reference, so null can be
		// removed as well.
		for (int i = 0, n = array.length, j = n - 1; i < n; i++) {
			if (array[i] == value) {
				while (i < j) {
					array[i] = array[i + 1];
					if (array[i + 1] == null) {
						return;
					}
					i++;
				}
				array[i] = null;
				break;
			}
		}
	}

	private static <T> boolean containsAny(List<T> list, T... target) {
		// A null list gives false; each target is checked with List.contains, which uses equals,
		// and the first hit returns true.
		if (list != null) {
			for (T element : target) {
				if (list.contains(element)) {
					return true;
				}
			}
		}
		return false;
	}

	private static <T> boolean containsEquals(Iterable<T> list, T value) {
		if (list != null) {
			for (T listValue : list) {
				// Null-safe equality: a null element matches only a null value, otherwise the
				// element's equals decides.
				if (listValue == null ? value == null : listValue.equals(value)) {
					return true;
				}
			}
		}
		return false;
	}

	public static <T> boolean contains(List<T> list, T value) {
		// A null list gives false instead of throwing.
		return list != null && list.contains(value);
	}

	/* Operations */

	public static <T> boolean isOneOf(T value, T... list) {
		// These assertions catch calls that pass a collection or array as the value, which would
		// be compared as one object against the items rather than searched.
		assert value == null || !value.getClass().isArray();
		assert !(value instanceof List);
		assert !(value instanceof Iterable);
		// Both the value and the varargs array null counts as a match; only a null array with a
		// non-null value gives false.
		if (value == null && list == null) {
			return true;
		}
		if (list == null) {
			return false;
		}
		if (value == null) {
			// A null value is compared by reference, so it matches only a null item; otherwise
			// value.equals decides, and null items never match.
			for (T item : list) {
				if (value == item) {
					return true;
				}
			}
		} else {
			for (T item : list) {
				if (value.equals(item)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean containsChar(char value, char[] allowed) {
		// The primitive contains helpers stop at the first equal entry; an empty allowed array
		// gives false, and a null one throws.
		boolean result = false;
		for (char subValue : allowed) {
			if (value == subValue) {
				result = true;
				break;
			}
		}
		return result;
	}

	private static boolean containsInt(int target, int[] allowed) {
		boolean result = false;
		for (int subValue : allowed) {
			if (target == subValue) {
				result = true;
				break;
			}
		}
		return result;
	}

	private static boolean containsByte(byte target, byte[] allowed) {
		boolean result = false;
		for (byte subValue : allowed) {
			if (target == subValue) {
				result = true;
				break;
			}
		}
		return result;
	}

	private static boolean containsFloat(float target, float[] allowed) {
		// Uses float ==, so NaN never matches even itself and 0.0f matches -0.0f.
		boolean result = false;
		for (float subValue : allowed) {
			if (target == subValue) {
				result = true;
				break;
			}
		}
		return result;
	}

	private static boolean containsShort(short target, short[] allowed) {
		boolean result = false;
		for (short subValue : allowed) {
			if (target == subValue) {
				result = true;
				break;
			}
		}
		return result;
	}

	private static boolean containsLong(long target, long[] allowed) {
		boolean result = false;
		for (long subValue : allowed) {
			if (target == subValue) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Finds any duplicate in list.
	 */

	private static <T> T findFirstPair(List<T> list, cm.common.util.array.PairMatcher<T, T> matches) {
		// Checks pairs in order (0,1), (0,2), ..., (1,2), ... and returns the earlier element of
		// the first matching pair. A null result means no pair matched, or the matched element was
		// itself null.
		for (int i = 0, j = list.size(); i < j; i++) {
			T a = list.get(i);
			for (int k = i + 1; k < j; k++) {
				T b = list.get(k);
				if (matches.matches(a, b)) {
					return a;
				}
			}
		}
		return null;
	}

	/**
	 * Finds any duplicate in list.
	 */

	private static <T> T findFirstEqualPair(List<T> list, Comparator<? super T> comparator) {
		// Same pair order as findFirstPair, with comparator result 0 standing for a match.
		for (int i = 0, j = list.size(); i < j; i++) {
			T a = list.get(i);
			for (int k = i + 1; k < j; k++) {
				T b = list.get(k);
				if (comparator.compare(a, b) == 0) {
					return a;
				}
			}
		}
		return null;
	}

	private static <T> void forEachEqualPair(List<T> list, Comparator<T> comparator, Callbacks.BiCallback<T, T> callback) {
		// Calls back once for every matching pair with i < k, so three equal elements give three
		// calls: (0,1), (0,2) and (1,2).
		for (int i = 0, j = list.size(); i < j; i++) {
			T a = list.get(i);
			for (int k = i + 1; k < j; k++) {
				if (comparator.compare(a, list.get(k)) == 0) {
					callback.call(a, list.get(k));
				}
			}
		}
	}

	private static <T> boolean hasNoMatchingPair(List<T> list, cm.common.util.array.PairMatcher<T, T> matches) {
		// The result is true when no candidate was stored; a matching pair whose first element is
		// null stores null and so also gives true.
		T a = null;
		outer:
		for (int i = 0, j = list.size(); i < j; i++) {
			T candidate = list.get(i);
			for (int k = i + 1; k < j; k++) {
				T b = list.get(k);
				if (matches.matches(candidate, b)) {
					a = candidate;
					break outer;
				}
			}
		}
		return a == null;
	}

	private static <T> boolean hasNoEqualPair(List<T> list, Comparator<? super T> comparator) {
		// Same scan as hasNoMatchingPair, with comparator 0 as the match.
		T a = null;
		outer:
		for (int i = 0, j = list.size(); i < j; i++) {
			T candidate = list.get(i);
			for (int k = i + 1; k < j; k++) {
				T b = list.get(k);
				if (comparator.compare(candidate, b) == 0) {
					a = candidate;
					break outer;
				}
			}
		}
		return a == null;
	}

	@SuppressWarnings({"unchecked"})
	public static boolean hasNoDuplicates(List array) {
		// Stops at the first equal pair; the result is true when no such pair was recorded.
		Object a = null;
		outer:
		for (int i = 0, j = array.size(); i < j; i++) {
			Object candidate = array.get(i);
			for (int k = i + 1; k < j; k++) {
				Object b = array.get(k);
				// Null-safe test: a null entry equals only another null entry.
				if (b == null ? candidate == null : b.equals(candidate)) {
					a = candidate;
					break outer;
				}
			}
		}
		return a == null;
	}

	/**
	 * @return first duplicate element, of null if no duplicates found
	 */

	private static <T> T findFirstDuplicate(List<T> array) {
		// Calls equals on the later element, so a null element after the first position throws
		// NullPointerException.
		for (int i = 0, j = array.size(); i < j; i++) {
			T a = array.get(i);
			for (int k = i + 1; k < j; k++) {
				T b = array.get(k);
				if (b.equals(a)) {
					return a;
				}
			}
		}
		return null;
	}

	public static <T> boolean hasNoDuplicates(T[] array) {
		// True exactly when findFirstDuplicate returns null.
		return findFirstDuplicate(array) == null;
	}

	public static boolean hasUniqueValues(int[] array) {
		// Compares every pair, so the cost grows with the square of the length; arrays of length 0
		// or 1 give true without a scan.
		int len = array.length;
		if (len > 1) {
			for (int i = 0; i < len; i++) {
				int a = array[i];
				for (int k = i + 1; k < len; k++) {
					if (array[k] == a) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * @return first duplicate element, of null if no duplicates found
	 */

	public static <T> T findFirstDuplicate(T[] array) {
		T a = null;
		for (int i = 0, j = array.length; i < j; i++) {
			a = array[i];
			for (int k = i + 1; k < j; k++) {
				T b = array[k];
				if (b == null ? array == a : b.equals(a)) {
					return a;
				}
			}
		}
		return null;
	}

	/* Collection Modifiers */

	private static void clearAll(Map<?, ?>... maps) {
		// Null maps in the arguments are skipped instead of throwing.
		for (Map<?, ?> map : maps) {
			if (map != null) {
				map.clear();
			}
		}
	}

	private static void clearAll(List... lists) {
		for (List list : lists) {
			if (list != null) {
				list.clear();
			}
		}
	}

	public static <T> void addAll(List<T> list, T... elements) {
		// A null or empty elements array adds nothing; null entries inside it are added as they
		// are.
		if (elements != null && elements.length != 0)
			for (T element : elements) {
				list.add(element);
			}
	}

	private static <T> void addFirstN(List<T> list, T[] elements, int maxElements) {
		// Adds at most maxElements leading elements in order. For elements {a,b,c} with
		// maxElements 5 the cap becomes 3 and all three are added; with 2 only a and b. Zero or a
		// negative count adds nothing.
		if (maxElements != 0) {
			if (elements != null && elements.length != 0) {
				if (maxElements >= elements.length) {
					maxElements = elements.length;
				}
				for (int i = 0; i < maxElements; i++) {
					list.add(elements[i]);
				}
			}
		}
	}

	/* Array Manipulate */

	private static int[] concat(int[] array1, int[] array2) {
		// When one argument is null the other is returned as is, not copied, so changing the
		// result can change the caller's array; both null gives null.
		if (array1 == null) {
			return array2;
		}
		if (array2 == null) {
			return array1;
		}
		int[] array3 = new int[array1.length + array2.length];
		System.arraycopy(array1, 0, array3, 0, array1.length);
		System.arraycopy(array2, 0, array3, array1.length, array2.length);
		return array3;
	}

	public static <T> T[] concat(Class<T> type, T[] array1, T[] array2) {
		if (array1 == null) {
			return array2;
		}
		if (array2 == null) {
			return array1;
		}
		// The result's component type comes from type; array1 fills the front and array2 follows
		// at offset array1.length.
		T[] array3 = ReflectUtils2.newArray(type, array1.length + array2.length);
		System.arraycopy(array1, 0, array3, 0, array1.length);
		System.arraycopy(array2, 0, array3, array1.length, array2.length);
		return array3;
	}

	private static byte[] concat(byte[] array1, byte[] array2) {
		// Both arrays must be non-null; the result holds array1's bytes followed by array2's.
		byte[] array3 = new byte[array1.length + array2.length];
		System.arraycopy(array1, 0, array3, 0, array1.length);
		System.arraycopy(array2, 0, array3, array1.length, array2.length);
		return array3;
	}

	public static byte[] concat(byte[]... arrays) {
		// The first pass sums lengths so one array can be allocated, and the second copies each
		// part at a running offset. For [1,2] and [3] the size is 3, offsets are 0 then 2, giving
		// [1,2,3]. A null part throws.
		int size = 0;
		final int n = arrays.length;
		for (int i = 0; i < n; i++) {
			size += arrays[i].length;
		}
		byte[] result = new byte[size];
		int offset = 0;
		for (int i = 0; i < n; i++) {
			byte[] subArray = arrays[i];
			System.arraycopy(subArray, 0, result, offset, subArray.length);
			offset += subArray.length;
		}
		return result;
	}

	/* Sort */

	private static <E extends Enum<E>> int compareEnums(E o1, E o2) {
		// Ordinals are never negative, so their difference cannot overflow and its sign gives the
		// order.
		assert o1 != null;
		assert o2 != null;
		return o1.ordinal() - o2.ordinal();
	}

	public static void sort(int[] array) {
		// Bubble sort: passes repeat until one makes no swap. For an empty array n is -1, the pass
		// does nothing and the loop ends at once.
		boolean swapped;
		int n = array.length - 1;
		do {
			swapped = false;
			for (int i = 0; i < n; i++) {
				int i1 = array[i];
				int i2 = array[i + 1];
				if (i1 > i2) {
					array[i] = i2;
					array[i + 1] = i1;
					swapped = true;
				}
			}
		} while (swapped);
	}

	/**
	 * very simple and slow sort algo for small arrays, use algos from java.util.Arrays for longer arrays
	 */

	public static <T> void sort(T[] array, Comparator<? super T> comparator) {
		// Same bubble sort driven by the comparator; elements that compare as 0 are never swapped,
		// so their order is kept.
		boolean swapped;
		int n = array.length - 1;
		do {
			swapped = false;
			for (int i = 0; i < n; i++) {
				T o1 = array[i];
				T o2 = array[i + 1];
				if (comparator.compare(o1, o2) > 0) {
					array[i] = o2;
					array[i + 1] = o1;
					swapped = true;
				}
			}
		} while (swapped);
	}

	/**
	 * Provides simple and slow sort of list, should be used only for small lists
	 */

	public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
		// A null list is ignored; elements are swapped with set, so the list must support set.
		if (list != null) {
			boolean swapped;
			int n = list.size() - 1;
			do {
				swapped = false;
				for (int i = 0; i < n; i++) {
					T o1 = list.get(i);
					T o2 = list.get(i + 1);
					if (comparator.compare(o1, o2) > 0) {
						list.set(i, o2);
						list.set(i + 1, o1);
						swapped = true;
					}
				}
			} while (swapped);
		}
	}

	/**
	 * insert into pre-sorted list
	 */

	public static <T> void insertSorted(T objectToInsert, List<T> list, Comparator<? super T> comparator) {
		// The scan counts leading elements that compare less than or equal to the new one, so the
		// new element goes after its equals. For [1,3,3,5] inserting 3 stops at 5, index 3, giving
		// [1,3,3,3,5]. The list must already be sorted by the same comparator.
		int index = 0;
		for (T searchedObject : list) {
			if (comparator.compare(searchedObject, objectToInsert) <= 0) {
				index++;
			} else {
				break;
			}
		}

		list.add(index, objectToInsert);
	}

	/* Resize */

	private static <T> List<T> truncate(List<T> list, int size) {
		// Removes from the end until size elements remain. For 5 elements and size 2, indexes 4, 3
		// and 2 are removed. A size at or above the current size removes nothing.
		for (int i = list.size(), n = size + 1; i >= n; --i) {
			list.remove(i - 1);
		}
		return list;
	}

	private static <T> List<T> truncateWithCallback(List<T> list, int size, Callbacks.Callback<T> callback) {
		for (int i = list.size(), n = size + 1; i >= n; --i) {
			// Same trimming from the end; the callback gets each removed element, the last one
			// first.
			callback.call(list.remove(i - 1));
		}
		return list;
	}

	private static <T> List<T> retainRange(List<T> list, int start, int end) {
		// Drops the first start elements, then trims the shortened list to end elements, so end
		// counts elements kept, not an index in the original. For [a,b,c,d,e] with start 1 and end
		// 3 the result is [b,c,d].
		while (start > 0) {
			list.remove(0);
			--start;
		}
		for (int i = list.size(), n = end + 1; i >= n; --i) {
			list.remove(i - 1);
		}
		return list;
	}

	private static <T> List<T> removeFirstN(List<T> list, int n) {
		// Removes size-n elements from the front, which keeps the last n. For 5 elements and n 2,
		// three removals leave the final two.
		for (int i = list.size(), j = n + 1; i >= j; i--) {
			list.remove(0);
		}
		return list;
	}

	/* Misc */

	public static int countOccurrences(final int[] array, int target) {
		// A null array counts zero occurrences.
		int count = 0;
		if (array != null) {
			for (int value : array) {
				if (value == target) {
					count++;
				}
			}
		}
		return count;
	}

	public static <T> T[] append4(Class<T> type, T[] target, T element) {
		// Builds a new array one slot longer, copies target into it and puts element in the final
		// slot; target itself is unchanged.
		int len = target.length;
		T[] result = ReflectUtils2.newArray(type, len + 1);
		System.arraycopy(target, 0, result, 0, len);
		result[len] = element;
		return result;
	}

	public static <T> Object[] concatTwo(T[] list, T... elements) {
		// Exactly two entries are copied from elements after the list's contents; fewer than two
		// throws, and any beyond two are left out.
		if (list != null) {
			Object[] result = new Object[list.length + 2];
			System.arraycopy(list, 0, result, 0, list.length);
			System.arraycopy(elements, 0, result, list.length, 2);
			return result;
		} else {
			// With a null list the varargs array itself is returned, typed as Object[], with no
			// copy.
			return elements;
		}
	}

	public static <T> T[] toArray(Class<T> type, List<T> list) {
		// The array is sized from the list once, so the list must not change size while it is
		// copied.
		T[] array = ArrayUtils.createArray(type, list.size());
		for (int i = 0; i < array.length; i++) {
			array[i] = list.get(i);
		}
		return array;
	}

	public static byte[] expandInto(byte[] from, byte[] to) {
		// Copies the first min(from.length, to.length) bytes; the rest of to keeps its values, and
		// a null from leaves to unchanged.
		if (from != null) {
			int n = Math.min(from.length, to.length);
			if (n > 0) {
				System.arraycopy(from, 0, to, 0, n);
			}
		}
		return to;
	}

	/* Copy */

	private static <T> List<T> copyList(List<T> copyFrom, List<T> copyTo) {
		// copyTo is cleared before addAll, so if both arguments were the same list the data would
		// already be gone when copied.
		assert copyTo != copyFrom : "Critical error; data lost in case copyFrom == copyTo";
		copyTo.clear();
		copyTo.addAll(copyFrom);
		return copyTo;
	}

	private static <T> List<T> copyFiltered(List<T> in, List<T> out, cm.common.util.array.ElementPredicate<T> predicate) {
		// out is cleared first, so it ends up holding only the accepted entries of in, in order.
		out.clear();
		for (T entry : in) {
			if (predicate.accepts(entry)) {
				out.add(entry);
			}
		}
		return out;
	}

	private static <T> List<T> addAllTo(List<T> copyFrom, List<T> copyTo) {
		// Appends without clearing, so existing entries of copyTo stay in front.
		copyTo.addAll(copyFrom);
		return copyTo;
	}

	@SafeVarargs
	private static <T> void addAllToEach(List<T> copyFrom, List<T>... copyTo) {
		// Each target list receives its own addAll of the same source elements.
		for (List<T> target : copyTo) {
			target.addAll(copyFrom);
		}
	}

	/* Clone */

	public static <T> T[] copyOfRange(T[] array, int start, int size) {
		// The component type is taken from the runtime class of array[0], so the array must be
		// non-empty with a non-null first element, and later entries must fit that class.
		return copyRange(((Class<T>) array[0].getClass()), array, start, size);
	}

	public static <T> T[] copyRange(Class<T> type, T[] array, int start, int size) {
		// A size of 0 is allowed here and gives an empty array; start+size beyond the source
		// length throws IndexOutOfBoundsException from arraycopy.
		assert size >= 0 : "invalid size " + size;
		T[] result = createArray(type, size);
		System.arraycopy(array, start, result, 0, size);
		return result;
	}

	private static byte[] copyRange(byte[] array, int start, int size) {
		// The primitive copyRange overloads assert a positive size, unlike the generic one.
		assert size > 0;
		byte[] result = new byte[size];
		System.arraycopy(array, start, result, 0, size);
		return result;
	}

	private static int[] copyRange(int[] array, int start, int size) {
		assert size > 0;
		int[] result = new int[size];
		System.arraycopy(array, start, result, 0, size);
		return result;
	}

	private static float[] copyRange(float[] array, int start, int size) {
		assert size > 0;
		float[] result = new float[size];
		System.arraycopy(array, start, result, 0, size);
		return result;
	}

	private static void copyInto(byte[] target, int targetPos,
								 byte[] source, int sourcePos,
								 int size) {
		// Takes the target first, the opposite order from System.arraycopy.
		System.arraycopy(source, sourcePos, target, targetPos, size);
	}

	public static <T> T[] cloneArray(Class<T> type, T[] source) {
		// An empty source is returned itself rather than copied; otherwise a same-length copy is
		// made.
		int size = source.length;
		return source.length == 0 ? source : copyToLength(type, source, size);
	}

	private static <T> T[] copyToLength(Class<T> type, T[] source, int newSize) {
		// newSize may not exceed the source length; the destination receives the first newSize
		// entries through copyInto.
		if (source.length == 0) {
			return source;
		}
		assert newSize <= source.length;

		T[] destination = createArray(type, newSize);

		copyInto(source, destination);

		return destination;
	}

	public static <T> void copyInto(T[] source, T[] destination) {
		// A null source leaves the destination untouched; otherwise only the overlapping leading
		// part is copied.
		assert destination != null;
		if (source != null) {
			int n = Math.min(source.length, destination.length);
			if (n > 0) {
				System.arraycopy(source, 0, destination, 0, n);
			}
		}
	}

	private static String[] cloneStrings(String[] keys) {
		// Null stays null; otherwise a fresh array of the same length is filled.
		return keys == null ? null : copyStrings2(keys, new String[keys.length]);
	}

	private static int[] cloneInts(int[] values) {
		return values == null ? null : copyInts(values, new int[values.length]);
	}

	public static float[] cloneFloats(float[] values) {
		// Null stays null; an empty input gives a new empty array rather than the same one.
		if (values == null) {
			return null;
		}
		float[] copy = new float[values.length];
		if (values.length > 0) {
			System.arraycopy(values, 0, copy, 0, values.length);
		}
		return copy;
	}

	private static int[] copyOrClone(int[] keys, int[] values) {
		// Null or empty keys are returned as they are. When values has the same length it is
		// reused as the destination; otherwise a clone is made. For keys of length 3 and values of
		// length 2, a new array is returned.
		return keys == null || keys.length == 0 ? keys
				: values == null || values.length != keys.length
				? cloneInts(keys) : copyInts(keys, values);
	}

	private static String[] copyStrings(String[] keys, String[] values) {
		// Same reuse-or-clone choice as copyOrClone, for strings.
		return keys == null || keys.length == 0 ? keys
				: values == null || values.length != keys.length
				? cloneStrings(keys) : copyStrings2(keys, values);
	}

	public static int[] copyInts(int[] copyFrom, int[] copyInto) {
		// Copies the overlapping prefix into copyInto and returns it, so the result is always the
		// destination array.
		if (copyFrom != null) {
			int n = Math.min(copyFrom.length, copyInto.length);
			if (n > 0) {
				System.arraycopy(copyFrom, 0, copyInto, 0, n);
			}
		}
		return copyInto;
	}

	private static Integer[] copyToIntegers(int[] ints, Integer[] integers) {
		// Each int is boxed into the matching slot; extra Integer slots keep their values.
		if (ints != null) {
			int n = Math.min(ints.length, integers.length);
			if (n > 0) {
				for (int i = 0; i < n; i++) {
					integers[i] = ints[i];
				}
			}
		}
		return integers;
	}

	private static int[] copyToInts(Integer[] ints, int[] integers) {
		if (ints != null) {
			int n = Math.min(ints.length, integers.length);
			if (n > 0) {
				for (int i = 0; i < n; i++) {
					// A null Integer becomes 0, so unboxing cannot throw.
					integers[i] = ints[i] == null ? 0 : ints[i];
				}
			}
		}
		return integers;
	}

	private static String[] copyStrings2(String[] copyFrom, String[] copyTo) {
		if (copyFrom != null) {
			int n = Math.min(copyFrom.length, copyTo.length);
			if (n > 0) {
				System.arraycopy(copyFrom, 0, copyTo, 0, n);
			}
		}
		return copyTo;
	}

	private static boolean isLastIndex(Object[] array, int index) {
		// An empty array has last index -1, so no valid index is last.
		return index == array.length -1;
	}

	private static boolean isLastIndex(List<?> list, int index) {
		return index == list.size() -1;
	}

	/* Filter */

	public static <M, T extends ModelHolder<M>> cm.common.util.array.ElementPredicate<T> filterByModel(final M... models) {
		// Returns a predicate accepting elements whose getModel value equals one of models, by the
		// rules of isOneOf; models is captured, so later changes to that array change what it
		// accepts.
		return new cm.common.util.array.ElementPredicate<T>() {
			private boolean acceptsModel(T t) {
				return isOneOf(t.getModel(), models);
			}

			@Override
			public boolean accepts(T element) {
				return acceptsModel(element);
			}
		};
	}

	private static <T, S> boolean containsAllMatching(List<T> list, List<S> children, cm.common.util.array.PairMatcher<T, S> matcher) {
		// Each child must match at least one list element. A list shorter than children gives
		// false before any matching, so list [A] with children [A,A] is false even though A is
		// present.
		boolean hasAllChildren = false;
		int nc = children.size();
		int n = list.size();
		if (n >= nc) {
			for (int i = 0; i < nc; i++) {
				S child = children.get(i);
				boolean hasChild = false;
				for (int j = 0; j < n; j++) {
					if (matcher.matches(list.get(j), child)) {
						hasChild = true;
						break;
					}
				}
				if (!hasChild) {
					return false;
				}
			}
			hasAllChildren = true;
		}
		return hasAllChildren;
	}

	public static <T> ArrayList<T> toArrayList(T... params) {
		// The list is created with capacity for all params and filled in order.
		ArrayList<T> list = new ArrayList<>(params.length);
		for (T param : params) {
			list.add(param);
		}
		return list;
	}

	private static <T, S> boolean containsAllInArray(List<T> list, S[] children, cm.common.util.array.PairMatcher<T, S> matcher) {
		// Same rule as containsAllMatching, with the children in an array; an empty children array
		// gives true.
		boolean hasAllChildren = false;
		int nc = children.length;
		int n = list.size();
		if (n >= nc) {
			for (S child : children) {
				boolean hasChild = false;
				for (int j = 0; j < n; j++) {
					if (matcher.matches(list.get(j), child)) {
						hasChild = true;
						break;
					}
				}
				if (!hasChild) {
					return false;
				}
			}
			hasAllChildren = true;
		}
		return hasAllChildren;
	}

	private static <T, S> boolean containsMatch(T[] elements, S reference, cm.common.util.array.PairMatcher<T, S> matcher) {
		// True at the first element the matcher pairs with the reference.
		for (T element : elements) {
			if (matcher.matches(element, reference)) {
				return true;
			}
		}
		return false;
	}

	public static <T, S> boolean anyMatchInList(List<T> elements, S reference, cm.common.util.array.PairMatcher<T, S> matcher) {
		// Stops at the first match; an empty list gives false.
		for (T element : elements) {
			if (matcher.matches(element, reference)) {
				return true;
			}
		}
		return false;
	}

	private static <T, S> boolean anyMatchInIterable(Iterable<T> elements, S reference, cm.common.util.array.PairMatcher<T, S> matcher) {
		for (T element : elements) {
			if (matcher.matches(element, reference)) {
				return true;
			}
		}
		return false;
	}

	private static <T> List<T> removeNulls(List<T> list) {
		// Walks from the end so removing an element does not shift any element still to be
		// checked; a null list is returned as null.
		if (list != null) {
			for (int i = list.size() - 1; i >= 0; --i) {
				if (list.get(i) == null) {
					list.remove(i);
				}
			}
		}
		return list;
	}

	public static <T, S> T find(T[] elements, S reference, cm.common.util.array.PairMatcher<T, S> matcher) {
		// Returns the first matching element, or null when none matches.
		int c = 0;
		for (final int n = elements.length; c < n; ++c) {
			T element = elements[c];
			if (matcher.matches(element, reference)) {
				return element;
			}
		}
		return null;
	}

	public static <T, S> T find(List<T> elements, S reference, cm.common.util.array.PairMatcher<T, S> matcher) {
		int c = 0;
		for (final int n = elements.size(); c < n; ++c) {
			T element = elements.get(c);
			if (matcher.matches(element, reference)) {
				return element;
			}
		}
		return null;
	}

	private static <T> boolean containsEqual(List<T> list, Comparator<T> comparator, T element) {
		// The result depends on findEqual being non-null, so a matching element that is itself
		// null reads as absent.
		return findEqual(list, element, comparator, 0, list.size()) != null;
	}

	private static <T> boolean containsEqual(List<T> list, Comparator<T> comparator, T element, int start, int end) {
		return findEqual(list, element, comparator, start, end) != null;
	}

	private static <T> T findEqual(List<T> list, T element, Comparator<T> comparator) {
		return findEqual(list, element, comparator, 0, list.size());
	}

	private static <T> T findEqual(List<T> list, T element, Comparator<T> comparator, int start, int end) {
		// start is inclusive and end exclusive; the first element comparing as 0 is returned.
		int c = start;
		while (c < end) {
			T t = list.get(c);
			if (comparator.compare(t, element) == 0) {
				return t;
			}
			++c;
		}
		return null;
	}

	private static <T, S> T findLastMatching(List<T> elements, S reference, cm.common.util.array.PairMatcher<T, S> matcher) {
		// Scans from the end so the last match is found first.
		for (int c = elements.size() - 1; c >= 0; --c) {
			T t = elements.get(c);
			if (matcher.matches(t, reference)) {
				return t;
			}
		}
		return null;
	}

	public static <T, S> int countMatches(T[] elements, cm.common.util.array.PairMatcher<T, S> matcher) {
		// The matcher is always called with a null reference, so it must decide from the element
		// alone.
		int c = 0;
		for (T t : elements) {
			if (matcher.matches(t, null)) {
				++c;
			}
		}
		return c;
	}

	public static <T, S> int count(List<T> elements, S reference, cm.common.util.array.PairMatcher<T, S> matcher) {
		// Counts every element the matcher pairs with the reference.
		int c = 0;
		for (int i = 0, n = elements.size(); i < n; ++i) {
			if (matcher.matches(elements.get(i), reference)) {
				++c;
			}
		}
		return c;
	}

	private static <T, S> boolean containsAllMatchingArrays(T[] list, S[] children, cm.common.util.array.PairMatcher<T, S> matcher) {
		// Array form of containsAllMatching with the same early length test; runSelfTest exercises
		// it.
		boolean hasAllChildren = false;
		int nc = children.length;
		int n = list.length;
		if (n >= nc) {
			for (S child : children) {
				boolean hasChild = false;
				for (int j = 0; j < n; j++) {
					if (matcher.matches(list[j], child)) {
						hasChild = true;
						break;
					}
				}
				if (!hasChild) {
					return false;
				}
			}
			hasAllChildren = true;
		}
		return hasAllChildren;
	}

	private static short[] toShortArray(int[] ints) {
		// Returns null if any value does not survive a cast to short. For {1, 40000}, 40000 casts
		// to -25536, which differs, so the result is null; otherwise each value is copied
		// unchanged.
		for (int v : ints) {
			if ((short) v != v) {
				return null;
			}
		}
		int n = ints.length;
		short[] shorts = new short[n];
		for (int i = 0; i < n; i++) {
			shorts[i] = (short) ints[i];
		}
		return shorts;
	}

	private static double[] toDoubleArray(float[] list) {
		// Each float widens to double exactly.
		final int n = list.length;
		double[] doubles = new double[n];
		for (int i = 0; i < n; i++) {
			doubles[i] = list[i];
		}
		return doubles;
	}

	private static List<Double> toDoubleList(float[] list) {
		final int n = list.length;
		ArrayList<Double> doubleList = new ArrayList<>(n);
		for (int i = 0; i < n; i++) {
			doubleList.add((double) list[i]);
		}
		return doubleList;
	}

	private static float[] toFloatArray(List<Double> list) {
		// Narrows each Double to float, which can lose precision; a null element throws.
		final int n = list.size();
		float[] floats = new float[n];
		for (int i = 0; i < n; i++) {
			floats[i] = list.get(i).floatValue();
		}
		return floats;
	}

	/**
	 * Narrowing cast per element; values beyond float range become infinity.
	 */
	private static float[] toFloatArray(double[] list) {
		final int n = list.length;
		float[] floats = new float[n];
		for (int i = 0; i < n; i++) {
			floats[i] = (float) list[i];
		}
		return floats;
	}

	private static byte[] toByteArray(int[] ints) {
		// Returns null if any value leaves byte range: 200 casts to -56, so {200} gives null while
		// {-128, 127} converts.
		for (int v : ints) {
			if ((byte) v != v) {
				return null;
			}
		}
		int n = ints.length;
		byte[] bytes = new byte[n];
		for (int i = 0; i < n; i++) {
			bytes[i] = (byte) ints[i];
		}
		return bytes;
	}

	private static int[] toIntArrayFromBytes(byte[] bytes) {
		// Bytes are sign-extended, so byte -1 becomes int -1, not 255.
		int n = bytes.length;
		int[] ints = new int[n];
		for (int i = 0; i < n; i++) {
			ints[i] = bytes[i];
		}
		return ints;
	}

	private static int[] toIntArray(short[] shorts) {
		// Shorts are sign-extended into ints.
		int n = shorts.length;
		int[] ints = new int[n];
		for (int i = 0; i < n; i++) {
			ints[i] = shorts[i];
		}
		return ints;
	}

	private static <T, S> T findFirstMatchingUnless(List<T> children, S pickable,
													cm.common.util.array.PairMatcher<T, S> matcher,
													cm.common.util.array.ElementPredicate<T> unless) {
		// Returns the first child that matches pickable and that unless rejects; null when none
		// qualifies.
		T found = null;
		for (int i = 0, n = children.size(); i < n; i++) {
			T child = children.get(i);
			if (matcher.matches(child, pickable) && !unless.accepts(child)) {
				found = child;
				break;
			}
		}
		return found;
	}

	/* Selftest */

	private static void runSelfTest() {
		// These assertions run only with assertions enabled. The cases check that a longer list
		// can contain a shorter one, that a shorter list cannot contain a longer one, and that one
		// missing entry fails the check.
		cm.common.util.array.PairMatcher<String, String> stringMatcher = new cm.common.util.array.PairMatcher<String, String>() {
			@Override
			public boolean matches(String element, String reference) {
				return element.equals(reference);
			}
		};
		String[] abcd = {"A", "B", "C", "D"};
		String[] ab = {"A", "B"};
		String[] acd = {"A", "C", "D"};
		assert containsAllMatchingArrays(abcd, ab, stringMatcher);
		assert !containsAllMatchingArrays(ab, abcd, stringMatcher);
		assert !containsAllMatchingArrays(ab, acd, stringMatcher);
		assert !containsAllMatchingArrays(acd, ab, stringMatcher);
		assert !containsAllMatchingArrays(new String[]{"A"}, ab, stringMatcher);
		assert containsAllMatchingArrays(ab, new String[]{"A"}, stringMatcher);
	}

	/* Fill */

	public static <T> void fillWith(T value, T[] array) {
		// Every slot receives the same reference.
		for (int i = 0, n = array.length; i < n; i++) {
			array[i] = value;
		}
	}

	private static void fillInts(int value, int[] array) {
		for (int i = 0, n = array.length; i < n; i++) {
			array[i] = value;
		}
	}

	public static void fillBooleans(boolean value, boolean[] array) {
		for (int i = 0, n = array.length; i < n; i++) {
			array[i] = value;
		}
	}

	/* Generate */

	public static <V> V[] asArray(V... elements) {
		// Returns the varargs array itself, so a caller passing an existing array gets that same
		// array back.
		return elements;
	}

	private static int[] asIntArray(int... ints){
		return ints;
	}

	/* Enums */

	private static <T extends Enum<T>, V> V enumValueAt(T at, Class<T> type, V... values) {
		// Finds the position of the constant among the enum's constants by equals and returns the
		// value at that position, or null when values is shorter.
		final int index = indexOfEquals(type.getEnumConstants(), at);
		return ArrayUtils.isValidIndex(values, index) ? values[index] : null;
	}

	private static int mapIndex(int key, int defaultValue, int[] lib, int... values) {
		// Maps a key to the value at its position in lib. For lib {10,20,30} and values {1,2}: key
		// 20 gives 2, key 30 gives the default because index 2 is outside values, and key 40 gives
		// the default.
		final int index = indexOfInt(key, lib);
		return isValidIndex(values, index) ? values[index] : defaultValue;
	}

	private static short mapShort(int key, short defaultValue, int[] lib, short... values) {
		// Same lookup as mapIndex with the range checks written out; a null values array gives the
		// default.
		final int index = indexOfInt(key, lib);
		return values == null || index < 0 || index >= values.length
				? defaultValue : values[index];
	}

	/* Map */

	private static <T, V> V mapValue(final T at, T[] lib, V... values) {
		// The value at the same position as the first lib entry equal to at, or null.
		final int index = indexOfEquals(lib, at);
		return isValidIndex(values, index) ? values[index] : null;
	}

	private static <T, V> V mapValue(final T at, List<T> lib, List<V> values) {
		final int index = indexOfEquals(lib, at);
		return isValidIndex(values, index) ? values.get(index) : null;
	}

	private static <T, V> V mapValueOrNull(final T at, List<T> lib, List<V> values) {
		final int index = indexOfEquals(lib, at);
		return isValidIndex(values, index) ? values.get(index) : null;
	}

	private static <T> T[] concatWithType(Class<T> type, T[] objects0, T... objects1) {
		// An empty or null tail returns objects0 itself, which may be null.
		if (objects1 == null || objects1.length == 0) {
			return objects0;
		}
		int n = objects1.length;
		int l0 = objects0 == null ? 0 : objects0.length;
		T[] result = (T[]) java.lang.reflect.Array.newInstance(type, l0 + n);
		if (objects0 != null && objects0.length > 0) {
			System.arraycopy(objects0, 0, result, 0, objects0.length);
		}
		// The tail is copied to the end of the result, after the objects0 entries when there are
		// any.
		System.arraycopy(objects1, 0, result, result.length - objects1.length, objects1.length);

		return result;
	}

	private static <T, V> V mapValueOrDefault(T key, V defaultValue, Object[] values) {
		// Checks that the key's class appears among the values so a search in the wrong table is
		// caught; the message is built only when the assertion fails.
		assert key == null || isAllNull(values) || containsClass(key.getClass(), values) :
				"Check if you search in correct array " + key + " values: " + TextBuilder.getInstance().concatAll(values);

		// values is a flat key/value table and the result is the entry right after the matched
		// key. For {"a",1,"b",2} and key "b", index 2 becomes 3 and gives 2. The search covers
		// every slot, so a value equal to the key also matches; a key in the last slot has no
		// following entry and keeps the default.
		int index = ArrayUtils.indexOfEquals(values, key);
		if (index >= 0) {
			++index;
			if (ArrayUtils.isValidIndex(values, index)) {
				defaultValue = (V) values[index];
			}
		}
		return defaultValue;
	}

	private static boolean containsClass(Class<? extends Object> type, Object[] values) {
		boolean contains = false;
		for (Object object : values) {
			// Requires the exact class, so a subclass instance does not count; a null element
			// throws.
			if (object.getClass() == type) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	private static <T, V> V lookupMappedOrNull(T key, Object[] values) {
		// Same key-then-next lookup as mapValueOrDefault, returning null when the key is missing
		// or last.
		assert key == null || isAllNull(values) || containsClass(key.getClass(), values) :
				"Check if you search in correct array " + key + " values: " + TextBuilder.getInstance().concatAll(values);

		int index = ArrayUtils.indexOfEquals(values, key);
		if (index >= 0) {
			++index;
			if (ArrayUtils.isValidIndex(values, index)) {
				return (V) values[index];
			}
		}
		return null;
	}

	public static <T, V> V nextAfter(T key, Object[] values) {
		// Public form of the same key-then-next lookup.
		assert key == null || isAllNull(values) || containsClass(key.getClass(), values) :
				"Check if you search in correct array " + key + " values: " + TextBuilder.getInstance().concatAll(values);

		int index = ArrayUtils.indexOfEquals(values, key);
		if (index >= 0) {
			++index;
			if (ArrayUtils.isValidIndex(values, index)) {
				return (V) values[index];
			}
		}
		return null;
	}

	private static <T, V> V lookupValue(final T at, T[] lib, V... values) {
		// The value at the same position as the first lib entry equal to at, or null.
		final int index = indexOfEquals(lib, at);
		return isValidIndex(values, index) ? values[index] : null;
	}

	/* FILTER ----------------------------------------------------------------------------------- */

	public static enum FilterMode {Set, And, Or}

	public static <T> List<T> filterInto(List<T> array, List<T> dst, cm.common.util.array.ElementPredicate<T> predicate) {
		// Accepted items are appended to dst without clearing it, and dst is returned for
		// chaining.
		for (int i = 0, size = array.size(); i < size; i++) {
			T item = array.get(i);
			if (predicate.accepts(item)) {
				dst.add(item);
			}
		}
		return dst;
	}

	private static <T, S> List<S> mapFilteredInto(List<T> array, List<S> dst,
												  Callbacks.Transform<S, T> transform,
												  cm.common.util.array.ElementPredicate<T> predicate) {
		T item;
		for (int i = 0, size = array.size(); i < size; i++) {
			item = array.get(i);
			// A null predicate accepts every item, so each one is transformed and added.
			if (predicate == null || predicate.accepts(item)) {
				dst.add(transform.call(item));
			}
		}
		return dst;
	}

	private static <T, S> List<S> mapInto(List<T> array, List<S> dst, Callbacks.Transform<S, T> transform) {
		// Adds one transformed value per item, in order.
		for (int i = 0, size = array.size(); i < size; i++) {
			dst.add(transform.call(array.get(i)));
		}
		return dst;
	}

	private static <T, S> int countAccepted(List<T> array, cm.common.util.array.ElementPredicate<T> predicate) {
		// Counts the items the predicate accepts.
		int n = 0;
		for (int i = 0, size = array.size(); i < size; i++) {
			if (predicate.accepts(array.get(i))) {
				n++;
			}
		}
		return n;
	}

	private static <T, S> void forEachAccepted(List<T> array, cm.common.util.array.ElementPredicate<T> predicate) {
		// Calls the predicate on each item only for its side effects; the returned booleans are
		// ignored.
		for (int i = 0, size = array.size(); i < size; i++) {
			predicate.accepts(array.get(i));
		}
	}

	public static <T, S> List<T> filter(List<T> array, cm.common.util.array.ElementPredicate<T> predicate) {
		// Collects the accepted items into a new ArrayList.
		return filterInto(array, new ArrayList(), predicate);
	}

	public static StringBuilder appendValue(StringBuilder builder, Object value) {
		// Arrays are written in brackets with comma-separated entries, and String arrays get each
		// entry in double quotes: {"a","b"} gives ["a","b"] and int {1,2} gives [1,2]. Entries
		// come through Array.get, so primitive arrays are boxed.
		if (value != null && value.getClass().isArray()) {
			builder.append('[');
			if (value.getClass() == String[].class) {
				for (int i = 0, n = java.lang.reflect.Array.getLength(value); i < n; i++) {
					builder.append('"').append(java.lang.reflect.Array.get(value, i)).append('"').append(',');
				}
			} else {
				for (int i = 0, n = java.lang.reflect.Array.getLength(value); i < n; i++) {
					builder.append(java.lang.reflect.Array.get(value, i)).append(',');
				}
			}
			// Drops the trailing comma; an empty array leaves '[' as the last char, so the output
			// is [].
			if (builder.charAt(builder.length() - 1) == ',') {
				builder.setLength(builder.length() - 1);
			}
			builder.append(']');
		} else {
			builder.append(value);
		}
		return builder;
	}

	private static String toDisplayString(Object value) {
		// Same rendering as appendValue into a fresh builder.
		return appendValue(new StringBuilder(), value).toString();
	}

	/**
	 * @param element to be parsed
	 * @return true if array
	 */

	private static boolean forEachIfArray(Object element, cm.common.util.array.ElementPredicate<Object> predicate) {
		// Primitive arrays are boxed element by element by Array.get; a non-array or null gives
		// false and the predicate is not called.
		if (element != null && element.getClass().isArray()) {
			for (int i = 0, n = java.lang.reflect.Array.getLength(element); i < n; i++) {
				predicate.accepts(java.lang.reflect.Array.get(element, i));
			}
			return true;
		}
		return false;
	}

	/* Compare */

	private static int countIdentity(Object search, List<?> array) {
		// Counts entries that are the same reference as search.
		int n = 0;
		for (int i = 0, j = array.size(); i < j; i++) {
			if (array.get(i) == search) {
				++n;
			}
		}
		return n;
	}

	private static int countEquals(Object search, List<?> array) {
		// Counts by search.equals, so search must be non-null.
		assert search != null;
		int n = 0;
		for (int i = 0, j = array.size(); i < j; i++) {
			if (search.equals(array.get(i))) {
				++n;
			}
		}
		return n;
	}

	/**
	 * Counts the others equal to reference; null others never match.
	 */
	private static int countEquals(Object reference, Object... others) {
		assert reference != null;
		int n = 0;
		for (Object other : others) {
			if (reference.equals(other)) {
				++n;
			}
		}
		return n;
	}

	private static <T> T[] removeAll(T[] array, T... elements) {
		// Each argument removes only its first equal occurrence: [a,b,a] with a removed gives
		// [b,a]. Null or empty arrays are returned as they are.
		if (array == null || array.length == 0) {
			return array;
		} else {
			ArrayList<T> list = new ArrayList<>(Arrays.asList(array));
			for (T element : elements) {
				list.remove(element);
			}
			// Arrays.copyOf keeps the source component type, so the returned array has the same
			// runtime type as the input.
			return list.toArray(Arrays.copyOf(array, list.size()));
		}
	}

	/* Resize */

	public static <K> K[] resize(K[] array, Class<K> type, int newSize) {
		// An unchanged length returns the same array. Otherwise a new one is made: {1,2,3} to size
		// 2 gives {1,2}, to size 5 gives {1,2,3,null,null}.
		assert newSize > 0;
		if (array.length != newSize) {
			K[] resized = ((K[]) java.lang.reflect.Array.newInstance(type, newSize));
			System.arraycopy(array, 0, resized, 0, Math.min(array.length, newSize));
			array = resized;
		}
		return array;
	}

	public static int[] resize(int[] array, int newSize) {
		assert newSize > 0;
		if (array.length != newSize) {
			int[] resized = new int[newSize];
			System.arraycopy(array, 0, resized, 0, Math.min(array.length, newSize));
			array = resized;
		}
		return array;
	}

	private static byte[] resize(byte[] array, int newSize) {
		assert newSize > 0;
		if (array.length != newSize) {
			byte[] resized = new byte[newSize];
			System.arraycopy(array, 0, resized, 0, Math.min(array.length, newSize));
			array = resized;
		}
		return array;
	}

	private static short[] resize(short[] array, int newSize) {
		assert newSize > 0;
		if (array.length != newSize) {
			short[] resized = new short[newSize];
			System.arraycopy(array, 0, resized, 0, Math.min(array.length, newSize));
			array = resized;
		}
		return array;
	}

	private static float[] resize(float[] array, int newSize) {
		assert newSize > 0;
		if (array.length != newSize) {
			float[] resized = new float[newSize];
			System.arraycopy(array, 0, resized, 0, Math.min(array.length, newSize));
			array = resized;
		}
		return array;
	}

	public static long[] resize(long[] array, int newSize) {
		assert newSize > 0;
		if (array.length != newSize) {
			long[] resized = new long[newSize];
			System.arraycopy(array, 0, resized, 0, Math.min(array.length, newSize));
			array = resized;
		}
		return array;
	}

	/* Check elements inside array */

	public static boolean isAllNull(Object[] values) {
		// An empty array counts as all null.
		for (Object value : values) {
			if (value != null) {
				return false;
			}
		}
		return true;
	}

	public static <T> boolean isEmpty(List<T> list) {
		// A null list counts as empty.
		return list == null || list.size() == 0;
	}

	/* Shuffle */

	private static final int SHUFFLE_SIZE = 8;

	public static void shuffle(int[] output) {
		// Shuffles only the first eight slots, SHUFFLE_SIZE, so an array shorter than eight throws
		// ArrayIndexOutOfBoundsException and entries from index 8 on stay in place.
		Random random = MathUtils.getRandom();
		for (int i = 0; i < SHUFFLE_SIZE; i++) {
			// j is drawn from i up to 7, so each step swaps slot i with a random slot not yet
			// fixed.
			int j = i + random.nextInt(SHUFFLE_SIZE - i);
			if (i != j) {
				int tmp = output[i];
				output[i] = output[j];
				output[j] = tmp;
			}
		}
	}

	/* Random */

	public static <T> T pickRandom(T[] array) {
		// Math.random is in [0,1), so the product floors to an index from 0 to length-1; an empty
		// array throws.
		return array[(int) (Math.random() * array.length)];
	}

	private static <T> T randomElement(List<T> array) {
		return array.get((int) (Math.random() * array.size()));
	}

	public static <T extends Enum<T>> T randomConstant(Class<T> theEnumClass) {
		final T[] constants = theEnumClass.getEnumConstants();
		// Picks one constant with the same floor-to-index rule; an enum with no constants throws.
		return constants[(int) (Math.random() * constants.length)];
	}

	private static int randomElement(int[] array) {
		return array[(int) (Math.random() * array.length)];
	}

	private static short randomElement(short[] array) {
		return array[(short) (Math.random() * array.length)];
	}

	private static float randomElement(float[] array) {
		return array[(int) (Math.random() * array.length)];
	}

	/* Enums */

	public static <T extends Enum<T>> T constantAt(Class<T> enumClass, int index) {
		// An index outside the constants gives null; the constants array is passed whole, so
		// getOrNull indexes it directly.
		return ArrayUtils.getOrNull(index, enumClass.getEnumConstants());
	}

	public static boolean isEmpty(Object[] list) {
		// A null array counts as empty.
		return list == null || list.length == 0;
	}

	/* FILTER ----------------------------------------------------------------------------------- */

	/**
	 * @param filterMode USE -OR- allow duplicates
	 */

	private static <T> T[] filterWithMode(FilterMode filterMode, Class<T> type, T[] array, cm.common.util.array.ElementPredicate<T>... predicates) {
		// The flags start all false, or all true for And, and each predicate is handed to
		// LinkUtils.collectFilterWithMode with them in turn; the flagged elements are then copied
		// out by selectArray.
		assert hasNoDuplicates(predicates);
		boolean[] result = new boolean[array.length];
		// And starts from all true so each predicate can only clear flags.
		if (filterMode == FilterMode.And) {
			fillBooleans(true, result);
		}
		for (cm.common.util.array.ElementPredicate<T> predicate : predicates) {
			LinkUtils.collectFilterWithMode(filterMode, predicate, result, array);
		}
		return selectArray(type, array, result);
	}

	private static <T> int countWithMode(FilterMode filterMode, T[] array, cm.common.util.array.ElementPredicate<T>... predicates) {
		// Same flag pass as filterWithMode, but only counts the flags left true.
		boolean[] result = new boolean[array.length];
		if (filterMode == FilterMode.And) {
			fillBooleans(true, result);
		}
		for (cm.common.util.array.ElementPredicate<T> predicate : predicates) {
			LinkUtils.collectFilterWithMode(filterMode, predicate, result, array);
		}
		return ArrayUtils.countTrue(result);
	}

	public static <T> T[] filter(Class<T> type, T[] array, cm.common.util.array.ElementPredicate<T> predicate) {
		// LinkUtils gives one flag per element and selectArray copies the accepted ones.
		return selectArray(type, array, LinkUtils.collectFilterVarargs(predicate, array));
	}

	/**
	 * Selects array based on filter
	 */

	private static <T> T[] selectArray(Class<T> type, T[] array, boolean[] accepted) {
		// The result size comes from the flag count, so the flags must be as long as the array.
		int size = countTrue(accepted);
		if (size == array.length) {
			// When every element is accepted the input array itself is returned, not a copy.
			return array;
		} else {
			T[] result = createArray(type, size);
			int index = 0;
			for (int i = 0, j = array.length; i < j; i++) {
				if (accepted[i]) {
					result[index++] = array[i];
				}
			}
			return result;
		}
	}

	/**
	 * Removes elements on which predicate returns true
	 */

	@SuppressWarnings("Duplicates")
	public static <T> boolean removeAccepted(List<T> list, cm.common.util.array.ElementPredicate<T> predicate) {
		boolean removed = false;
		// Walks from the end so a removal does not shift elements still to be tested; the result
		// says whether anything was removed.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (predicate.accepts(list.get(i))) {
				list.remove(i);
				removed = true;
			}
		}
		return removed;
	}

	private static <T> boolean removeAcceptedWith(List<T> list, cm.common.util.array.ElementPredicate<T> predicate, Callbacks.Callback<T> removed) {
		boolean removedAny = false;
		for (int i = list.size() - 1; i >= 0; i--) {
			if (predicate.accepts(list.get(i))) {
				// The callback gets each removed element, in reverse list order.
				removed.call(list.remove(i));
				removedAny = true;
			}
		}
		return removedAny;
	}

	@SuppressWarnings("Duplicates")
	private static <T, S> boolean removeMatching(List<T> list, S element, cm.common.util.array.PairMatcher<T, S> matcher) {
		boolean removed = false;
		// Removes every element the matcher pairs with the given element, walking from the end.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (matcher.matches(list.get(i), element)) {
				list.remove(i);
				removed = true;
			}
		}
		return removed;
	}

	/**
	 * Removes elements on which predicate returns false
	 */

	private static <T> boolean removeRejected(List<T> list, cm.common.util.array.ElementPredicate<T> predicate) {
		boolean removed = false;
		// The reverse of removeAccepted: elements the predicate rejects are removed.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (!predicate.accepts(list.get(i))) {
				list.remove(i);
				removed = true;
			}
		}
		return removed;
	}

	private static int clampIndex(int index, Object... array) {
		// Passes the last valid index as the bound, 0 for a null array and -1 for an empty one.
		return MathUtils.clampIndex(index, array == null ? 0 : array.length - 1);
	}

	private static int clampIndex(int index, List<?> array) {
		return MathUtils.clampIndex(index, array == null ? 0 : array.size() - 1);
	}

	/* set to array */

	private static float[] fillFloats(float[] array, int size, List<Double> list) {
		// Reuses the array when its length equals size, otherwise allocates a new one; the list
		// must hold at least size entries.
		if (array == null || array.length != size) {
			array = new float[size];
		}
		for (int i = 0; i < array.length; i++) {
			array[i] = list.get(i).floatValue();
		}
		return array;
	}

	/* ADD */

	public static <T> T[] append(T[] array, T element) {
		// The new array's component type is element's runtime class, so element must be non-null
		// and every existing entry must be an instance of that class, or arraycopy throws
		// ArrayStoreException.
		int len = array.length;
		Object[] result = ReflectUtils2.newArray(element.getClass(), len + 1);
		System.arraycopy(array, 0, result, 0, len);

		result[len] = element;
		return (T[]) result;
	}

	private static <T> T[] prepend(T[] array, T element) {
		// As in append, the component type comes from element's runtime class, so element must be
		// non-null and all existing entries must fit that class.
		Class<T> type = (Class<T>) element.getClass();
		int len = array.length;
		T[] result = (T[]) ReflectUtils2.newArray(type, len + 1);
		System.arraycopy(array, 0, result, 1, len);
		result[0] = element;
		return result;
	}

	private static <T> T[] prepend(Class<T> type, T[] array, T element) {
		// The element goes into slot 0 and the old entries move one place right in a new array.
		int len = array.length;
		T[] result = ReflectUtils2.newArray(type, len + 1);
		System.arraycopy(array, 0, result, 1, len);
		result[0] = element;
		return result;
	}

	/* Append */

	private static <T> T[] append2(T[] array, T element) {
		// The component type is taken from element's runtime class, as in append, so the same
		// non-null and type rules apply.
		Class<T> type = (Class<T>) element.getClass();
		int len = array.length;
		T[] result = (T[]) ReflectUtils2.newArray(type, len + 1);
		System.arraycopy(array, 0, result, 0, len);
		result[result.length - 1] = element;
		return result;
	}

	private static <T> T[] append2(Class<T> type, T[] array, T element) {
		// Typed append: copies the array and puts element in the new final slot.
		int len = array.length;
		T[] result = ReflectUtils2.newArray(type, len + 1);
		System.arraycopy(array, 0, result, 0, len);
		result[result.length - 1] = element;
		return result;
	}

	private static <T> T[] concatWithType2(Class<T> type, T[] array, T... elements) {
		// Delegates to concat, so a null array or null elements returns the other one uncopied.
		return concat(type, array, elements);
	}

	private static <T> T removeLast(List<T> array) {
		// Returns null on an empty list, otherwise removes and returns the final element.
		return array.isEmpty() ? null : array.remove(array.size() - 1);
	}


	/* Copy */

	public static long[] copyLongs(long[] copyFrom, long[] copyInto) {
		// Copies the overlapping prefix; a null source leaves copyInto unchanged.
		if (copyFrom != null) {
			int n = Math.min(copyFrom.length, copyInto.length);
			if (n > 0) {
				System.arraycopy(copyFrom, 0, copyInto, 0, n);
			}
		}
		return copyInto;
	}

	/* Equals */

	@SuppressWarnings("SimplifiableIfStatement")
	private static <T> boolean equalsElements(List<T> list1, List<T> list2) {
		// Two nulls are equal and one null is not; otherwise sizes must match and each pair must
		// be equal by list1's element equals.
		if (list1 == null && list2 == null) {
			return true;
		}
		if (list1 == null || list2 == null || list1.size() != list2.size()) {
			return false;
		}
		for (int i = 0, n = list1.size(); i < n; i++) {
			if (!list1.get(i).equals(list2.get(i))) {
				return false;
			}
		}
		return true;
	}

	public static <T> boolean equalsWith(List<T> list1, List<T> list2, Comparator<T> comparator) {
		// Same size rule as equalsElements, with comparator 0 standing for equality at each
		// position.
		if (list1 == null && list2 == null) {
			return true;
		}
		if (list1 == null || list2 == null || list1.size() != list2.size()) {
			return false;
		}
		for (int i = 0, n = list1.size(); i < n; i++) {
			if (comparator.compare(list1.get(i), list2.get(i)) != 0) {
				return false;
			}
		}
		return true;
	}

	private static <T> boolean equalsWithAny(List<T> list1, List<T> list2, Comparator<T> comparator) {
		// Ignores order and counts: each list1 element needs some comparator-equal element
		// anywhere in list2. [a,a] against [a,b] is true because b is never checked.
		if (list1 == null && list2 == null) {
			return true;
		}
		if (list1 == null || list2 == null || list1.size() != list2.size()) {
			return false;
		}
		for (int i = 0, n = list1.size(); i < n; i++) {
			T line1 = list1.get(i);
			boolean dup = false;
			for (int i2 = 0, n2 = list2.size(); i2 < n2; i2++) {
				T line2 = list2.get(i2);
				if (comparator.compare(line1, line2) == 0) {
					dup = true;
					break;
				}
			}
			if (!dup) {
				return false;
			}
		}
		return true;
	}

	private static <T> boolean equalsElements2(List<T> list1, List<T> list2) {
		// Compares position by position with val1.equals, so a null entry in list1 throws.
		if (list1 == null && list2 == null) {
			return true;
		}
		if (list1 == null || list2 == null || list1.size() != list2.size()) {
			return false;
		}
		for (int i = 0, n = list1.size(); i < n; i++) {
			T val1 = list1.get(i);
			T val2 = list2.get(i);
			if (!val1.equals(val2)) {
				return false;
			}
		}
		return true;
	}


	/* Alloc Array */

	public static <T> T[] toArray2(Class<T> type, List<T> list) {
		// A null or empty list gives a new zero-length array; otherwise an exact-size array is
		// filled by List.toArray.
		T[] array;
		if (isEmpty(list)) {
			array = createArray(type, 0);
		} else {
			array = createArray(type, list.size());
			list.toArray(array);
		}
		return array;
	}

	/* Remove */

	private static <T> T[] filterOutValues(Class<T> type, T[] fontTypes, final T... exclude) {
		// Keeps elements not equal to any excluded value, by the isOneOf rules.
		return filter(type, fontTypes, new cm.common.util.array.ElementPredicate<T>() {
			@Override
			public boolean accepts(T element) {
				return !ArrayUtils.isOneOf(element, exclude);
			}
		});
	}

	/**
	 * Swaps elements in array
	 */

	private static void swap(Object[] array, int a, int b) {
		// Exchanges two slots in place; equal indexes leave the array unchanged.
		Object t = array[a];
		array[a] = array[b];
		array[b] = t;
	}

	private static <T> T[] filterToArray(Class<T> type, cm.common.util.array.ElementPredicate<T> predicate, List<T> list) {
		// One flag per list element comes from LinkUtils; the result is sized by the true count
		// and filled in list order.
		boolean[] found = LinkUtils.collectFilter(predicate, list);
		T[] result = createArray(type, countTrue(found));
		int index = 0;
		for (int i = 0, n = found.length; i < n; i++) {
			if (found[i]) {
				result[index++] = list.get(i);
			}
		}
		return result;
	}

	/* Add */

	@SafeVarargs
	public static <T> void addAll2(List<T> list, T... elements) {
		// Unlike addAll, a null elements array throws here instead of adding nothing.
		for (T element : elements) {
			list.add(element);
		}
	}

	/* null check */

	private static boolean allNull(Object... values) {
		// An empty argument list gives true both here and in allNonNull.
		for (Object value : values) {
			if (value != null) {
				return false;
			}
		}
		return true;
	}

	private static boolean allNonNull(Object... values) {
		for (Object value : values) {
			if (value == null) {
				return false;
			}
		}
		return true;
	}

	/* map */

	private static <T, M> T[] mapListToArray(Class<T> dstType, ArrayList<M> children, final Callbacks.Transform<T, M> transform) {
		// index moves forward once per loop pass, so each child is transformed into the slot
		// matching its position.
		T[] echoArray = createArray(dstType, children.size());
		int index = 0;
		for (M child : children) {
			echoArray[index] = transform.call(children.get(index++));
		}
		return echoArray;
	}

	/* TRUNCATE */

	private static <T> T[] truncateArray(Class<T> type, int size, T... array) {
		// Cuts to the first size entries; when size is at least the length the same array is
		// returned.
		if (size < array.length) {
			T[] result = createArray(type, size);
			System.arraycopy(array, 0, result, 0, size);
			return result;
		}
		return array;
	}

	/* SHIFT */

	/**
	 * @param shift > 0: shift left
	 *              <p> shift < 0: shift right
	 */

	private static Object[] shiftArray(int shift, Object[] array) {
		// Shifts in place and fills the vacated end with nulls. Shift 2 on [a,b,c,d,e] gives
		// [c,d,e,null,null]; shift -2 gives [null,null,a,b,c]. The right shift walks from the end
		// so each source is read before it is overwritten; the shift's size must not exceed the
		// length.
		if (shift != 0) {
			if (shift > 0) {
				for (int i = 0, n = array.length - shift; i < n; i++) {
					array[i] = array[i + shift];
				}
				for (int i = array.length - shift; i < array.length; i++) {
					array[i] = null;
				}
			} else {
				for (int i = array.length - 1, n = -shift; i >= n; i--) {
					array[i] = array[i + shift];
				}
				for (int i = 0, n = -shift; i < n; i++) {
					array[i] = null;
				}
			}
		}
		return array;
	}

	/* deprecated aliases */

	@Deprecated
	public static interface PairMatcher<T, S> extends cm.common.util.array.PairMatcher<T, S> {}

	/**
	 * Both nested interfaces only extend the package-level PairMatcher and ElementPredicate, so an
	 * instance of either can be passed wherever the package type is expected.
	 */
	@Deprecated
	public static interface ElementPredicate<T> extends cm.common.util.array.ElementPredicate<T> {}

	/**
	 * Cells are numbered row by row: index = row * columns + column. Neighbour methods return -1
	 * when the step would leave the grid.
	 */
	public static final class Grid {
		/**
		 * Both sizes are fixed once set by the constructor.
		 */
		public final int columns;
		public final int rows;

		/**
		 * Instances can be made only inside this class.
		 */
		private Grid(int columns, int rows) {
			this.columns = columns;
			this.rows = rows;
		}

		private int column(int index) {
			// With columns 3, index 4 is column 1 and row 1.
			assert index < rows * columns;
			return index % columns;
		}

		private int row(int index) {
			assert index < rows * columns;
			return index / columns;
		}

		private int left(int index) {
			// A cell in column 0 has no left neighbour, so the result does not wrap to the
			// previous row.
			return column(index) > 0 ? index - 1 : -1;
		}

		private int up(int index) {
			// Moving up subtracts one row; a result below 0 means the top row had no neighbour.
			index -= columns;
			return index >= 0 ? index : -1;
		}

		private int right(int index) {
			// Both the total cell count and the last column stop the step. With columns 3 and rows
			// 2, index 2 has no right neighbour and index 4 gives 5.
			return index + 1 < rows * columns && (column(index) + 1) < columns ? index + 1 : -1;
		}

		private int down(int index) {
			// Moving down adds one row; with 3 columns and 2 rows, index 4 gives 7, which is past
			// 6 cells, so -1.
			index += columns;
			return index >= rows * columns ? -1 : index;
		}

		private int upRight(int index) {
			// Diagonals take the vertical step first and stop with -1 before the horizontal step
			// when it fails.
			index = up(index);
			return index < 0 ? index : right(index);
		}

		private int upLeft(int index) {
			index = up(index);
			return index < 0 ? index : left(index);
		}

		private int downLeft(int index) {
			index = down(index);
			return index < 0 ? index : left(index);
		}

		private int downRight(int index) {
			index = down(index);
			return index < 0 ? index : right(index);
		}

		private boolean isAt(int index, int x, int y) {
			// x is the column and y the row.
			return column(index) == x && row(index) == y;
		}
	}

	/**
	 * Raw comparator that casts both arguments to Enum, so non-enum input throws
	 * ClassCastException.
	 */
	public static final class EnumOrdinalComparator implements Comparator {
		@Override
		public final int compare(Object o1, Object o2) {
			Enum e1 = (Enum) o1;
			Enum e2 = (Enum) o2;
			// Subtracting ordinals gives the sign of their order without overflow, since ordinals
			// are never negative.
			return e1.ordinal() - e2.ordinal();
		}

		private static int compareOrdinals(Enum e1, Enum e2) {
			return e1.ordinal() - e2.ordinal();
		}

		private static boolean checkCompareTo(Enum e1, Enum e2) {
			// Enum.compareTo throws ClassCastException when the constants come from different enum
			// types, so returning true means the call went through; the comparison value itself is
			// discarded.
			e1.compareTo(e2);
			return true;
		}
	}

}
