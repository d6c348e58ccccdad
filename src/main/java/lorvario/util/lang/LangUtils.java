/*
 * Static helpers for exceptions, arrays, lists, maps, random choice, reflection and byte-pattern
 * search. The exception helpers all throw unchecked exceptions: rethrow passes RuntimeExceptions
 * through and wraps anything else, while fail and its overloads build a message first. Many
 * helpers treat a null input as empty and answer null, -1 or an empty map instead of throwing. The
 * shared state is the assertionsOn flag, set once by the static initializer and read by
 * isAssertionsOn and unmodifiable, plus the public classLoader field. The random helpers all draw
 * from Math.random.
 */
package lorvario.util.lang;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lorvario.util.reflect.ReflectionUtils;

public class LangUtils {
    public static final Comparator<Integer> INTEGER_COMPARATOR = new Comparator<Integer>() {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o1.compareTo(o2);
        }
    };

    /**
     * Orders classes by name, null classes first
     */
    public static final Comparator<? super Class<?>> CLASS_NAME_COMPARATOR = new Comparator<Class<?>>() {
        @Override
        public int compare(Class<?> c1, Class<?> c2) {
            return c1 == null && c2 == null ? 0
                    : c1 == null && c2 != null ? -1
                    : c1 != null && c2 == null ? 1 : c1.getName().compareTo(c2.getName());
        }
    };

    /**
     * Defaults to the loader that loaded ReflectionUtils; it is public and non-final, so callers
     * may replace it.
     */
    public static ClassLoader classLoader = ReflectionUtils.class.getClassLoader();

    /**
     * RuntimeException instances are rethrown unchanged so their type survives; anything else,
     * checked exceptions and Errors included, is wrapped in a new RuntimeException with it as the
     * cause. The method is declared void, so callers still need an assignment or return after the
     * call to satisfy the compiler, as newInstance does.
     */
    public static void rethrow(Throwable e) {
        if (e instanceof RuntimeException)
            throw (RuntimeException)e;
        else
            throw new RuntimeException(e);
    }
    public static void rethrow(Exception e) {
          if (e instanceof RuntimeException)
              throw (RuntimeException)e;
          else
              throw new RuntimeException((Throwable) e);
      }

    public static void fail(String message) {
        throw new RuntimeException(message);
    }

    /**
     * message is a String.format pattern; for example fail("bad id %d", 7) throws a
     * RuntimeException reading "bad id 7".
     */
    public static void fail(String message, Object... params) {
        fail(String.format(message, params));
    }

    public static void fail(String message, Throwable e) {
          throw new RuntimeException(message, e);
      }

    public static void notImplemented() {
        fail("Not implemented");
    }

    /**
	 * maps each item of <code>list</code> by the value returned from its getter
	 * @param list items to map
	 * @param getterName key getter e.g. "getId"
	 */
	private static Map<?, ?> indexByGetter(List<?> list, String getterName) {
		// Later items overwrite earlier ones with an equal key, so only the last item per key
		// remains. The getter is looked up on each item's runtime class, so items of different
		// types work if each has a public no-arg method of that name; any lookup or invocation
		// failure is rethrown unchecked, and a null list yields an empty map.
		Map<Object, Object> map = new HashMap<Object, Object>();
		if(list != null) {
			try {
				for (int index = 0; index < list.size(); index++) {
					Object item = list.get(index);
					Method method = item.getClass().getMethod(getterName);
					Object key = method.invoke(item);
					map.put(key, item);
				}
			}
			catch (Exception e) {
                rethrow(e);
			}
		}
		return map;
	}

	/**
	 * Each element is written as indent, its zero-based position, ". " and its toString, with
	 * nothing else between entries; for example indent "\n" and [a, b] give "\n0. a\n1. b".
	 */
	public static String toIndexedString(Collection<?> collection, String indent) {
		StringBuilder sb = new StringBuilder();
		int index = 0;
		for (Iterator<?> iterator = collection.iterator(); iterator != null && iterator.hasNext();) {
			sb.append(indent);
			sb.append(index++);
			sb.append(". ");
			sb.append(iterator.next());
		}
		return sb.toString();
	}

	/**
	 * Same format as the collection overload, but a null array yields the text "null".
	 */
	private static String toIndexedString(Object[] array, String indent) {
		String toString;
		if (array != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < array.length; i++) {
				sb.append(indent);
				sb.append(i);
				sb.append(". ");
				sb.append(array[i]);
			}
			toString = sb.toString();
		}
		else
			toString = "null";
		return toString;
	}

	private static boolean anyTrue(boolean... booleans) {
		boolean result = false;
		for(boolean value : booleans) {
			if(value) {
				result = true;
				break;
			}
		}
		return result;
	}

    /**
     * Array.set checks each element against clazz at run time, so an element of another type
     * throws IllegalArgumentException; a null list returns null.
     */
    private static <T> T[] toTypedArray(List<?> list, Class<T> clazz) {
		T[] array = null;
		if(list != null) {
            array = (T[]) Array.newInstance(clazz, list.size());
			for (int i = 0; i < list.size(); i++)
				Array.set(array, i, list.get(i));
		}
		return array;
	}

	/**
	 * Stores through the typed array directly, so an element that is not a clazz instance throws
	 * ArrayStoreException; a null list returns null rather than an empty array.
	 */
	public static <T> T[] toTypedArray(Class<T> clazz, List<T> list) {
		T[] array;
		if(list == null)
			array = null;
		else {
			array = (T[]) Array.newInstance(clazz, list.size());
			for (int i = 0; i < array.length; i++) {
				array[i] = list.get(i);
			}
		}
		return array;
	}

	/**
	 * type may be primitive: Array.newInstance then builds a primitive array and Array.set unwraps
	 * each wrapper, so Integer elements with int.class give an int[].
	 */
	private static Object newArrayOf(Object[] list, Class<?> type) {
		Object array = null;
		if(list != null) {
			array = java.lang.reflect.Array.newInstance(type, list.length);
			for(int i = 0; i < list.length; i++)
				java.lang.reflect.Array.set(array, i, list[i]);
		}
		return array;
	}

    /**
     * @return last index of value in items, compared by reference or by equals, otherwise -1
     */
    public static <T> int indexOf(T[] items, T value, boolean byReference) {
		// Scanning runs from the end, so the last match wins: in [a, b, a] the value a gives 2. A
		// null value or null array returns -1 at once, so null entries are never found.
		int index = -1;
		if(value != null && items != null) {
			for (int i = items.length - 1; i >= 0; i--) {
				boolean found = byReference ? value == items[i] : value.equals(items[i]);
				if(found) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	private static <T> int indexOf(T[] items, T value) {
		return indexOf(items, value, false);
	}

	private static <T> boolean contains(T[] items, T value) {
		return indexOf(items, value, false) != -1;
	}

	/**
	 * Returns true for an empty values array; each value costs a full indexOf scan of items.
	 */
	private static <T> boolean containsAll(T[] items, T[] values) {
		boolean all = false;
		for(T value : values) {
			if(indexOf(items, value, false) == -1)
				return all;
		}
		all = true;
		return all;
	}

	private static <T> T[] arrayOf(T... itemsVararg) {
		return itemsVararg;
	}

	/**
	 * Maps each item of <code>array</code> with <code>mapper</code> into a new array of <code>resultItemType</code>
	 */
	private static <R, P> R[] mapArray(Class<R> resultItemType, Functions.Function<R, P> mapper, P... array) {
		// Functions.Function lists its result type first; the mapper is applied in index order and
		// its results fill a new array of exactly array.length.
		R[] result = (R[])Array.newInstance(resultItemType, array.length);
		for(int i = 0; i < array.length; i++)
			result[i] = mapper.apply(array[i]);
		return result;
	}
	
    /**
     * @return equals(o1, o2) = (o1 == null && o2 == null) or (o1 == o2) or (o1 != null && o2 != null && o1.equals(o2))
     */
    public static boolean equal(Object o1, Object o2) {
        // Identity is checked before equals, so two nulls or the same instance match without
        // calling equals, and equals runs only when both are non-null.
        return (o1 == null && o2 == null) || o1 == o2 || ((o1 != null && o2 != null) && o1.equals(o2));
    }

    public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	private static boolean isEmpty(int[] array) {
		return array == null || array.length == 0;
	}

	private static boolean isEmpty(short[] array) {
		return array == null || array.length == 0;
	}

	private static boolean isEmpty(byte[] array) {
		return array == null || array.length == 0;
	}

	public static boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}

	/**
	 * Follows getCause links to the deepest throwable; a throwable with no cause returns itself.
	 */
	private static Throwable rootCause(Throwable t) {
		while (t.getCause() != null)
			t = t.getCause();
		return t;
	}

    public static void notAllowed() {
        throw new RuntimeException("Not allowed");
    }

    private static float floatOrZero(Float f) {
        return f != null ? f.floatValue() : 0f;
    }

    private static float floatOrZero2(Float f) {
        return f != null ? f.floatValue() : 0f;
    }

    private static boolean booleanOr(Boolean b, boolean defaultValue) {
        return b != null ? b.booleanValue() : defaultValue;
    }

    /**
     * Returns the first non-null argument in order, or null when all are null or none are given;
     * for (null, "x", "y") the loop stops after index 1 and returns "x".
     */
    public static <T> T firstNonNull(T... objects) {
        T result = null;
        int i = 0;
        while(result == null && i < objects.length)
            result = objects[i++];
        return result;
    }
	
	/**
	 * A null value gives false; otherwise true when the value's runtime class is clazz or a
	 * subtype of it.
	 */
	public static boolean isInstance(Class<?> clazz, Object value) {
		return value != null && clazz.isAssignableFrom(value.getClass());
	}

	private static <K, V> Map<K, V> mapOf(Object... kv) {
		// kv alternates key and value, so mapOf("a", 1, "b", 2) maps a to 1 and b to 2; the
		// initial capacity is twice the argument count. Casts are unchecked, so wrong key or value
		// types surface only when entries are read.
		Map<K, V> m = new HashMap<K, V>(kv.length << 1);
		for(int i = 0; i < kv.length; i += 2)
			m.put((K)kv[i], (V) kv[i + 1]);
		return m;
	}

	private static <T> ArrayList<T> listOf(T... vararg) {
		ArrayList<T> list = new ArrayList<T>(vararg.length);
		for(int i = 0; i < vararg.length; i++)
			list.add(vararg[i]);
		return list;
	}

	private static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.size() == 0;
	}

	/**
	 * Both bounds are inclusive: checkRange(5, 0, 5) passes, checkRange(6, 0, 5) throws with the
	 * message "Assertion failed: 0 <= 6 <= 5".
	 */
	private static void checkRange(int i, int min, int max) {
		if(i < min || i > max)
			throw new IllegalArgumentException("Assertion failed: " + min + " <= " + i + " <= " + max);
	}

	private static Class<?> classOf(Object value) {
		return ReflectionUtils.getTypeArgument(value);
	}

    private static Class<?> classOf2(Object value) {
		return ReflectionUtils.getTypeArgument(value);
	}

	private static <T> List<T> nullToEmpty(List<T> list) {
		return list != null ? list : Collections.<T>emptyList();
	}

	/**
	 * Reflectively creates new instance of <code>clazz</code>, using {@link Class#newInstance()} 
	 */
	public static <T> T newInstance(Class<T> clazz) {
		// Any failure, including a missing no-arg constructor or an exception thrown by it, goes
		// through rethrow; the null assignment after it only satisfies definite assignment and is
		// not reached.
		T instance;
		try {
			instance = clazz.newInstance();
		}
		catch (Exception e) {
			rethrow(e);
			instance = null;
		}
		return instance;
	}

    /**
     * Orders elements by their position in list, so sorting with it reproduces list's order;
     * elements not in list get -1 and sort before all listed ones. Each comparison does two linear
     * indexOf scans.
     */
    private static <T> Comparator<T> indexComparator(final List<T> list) {
	    return new Comparator<T>() {
	        @Override
	        public int compare(T o1, T o2) {
	            return list.indexOf(o1) - list.indexOf(o2);
	        }
	    };
    }

    /**
     * Math.random() is in [0, 1), so the truncated index stays in 0..length-1; an empty array
     * throws.
     */
    private static <T> T randomElement(T[] a) {
		int index = (int)(Math.random() * a.length);
		return a[index];
	}

	/**
	 * Picks uniformly among the enum's constants in declaration order; the class must be an enum
	 * type.
	 */
	public static <T extends Enum<T>> T randomConstant(Class<T> class1) {
		T[] constants = class1.getEnumConstants();
		return randomElement(constants);
	}

	private static int randomElement(int[] a) {
		int index = (int)(Math.random() * a.length);
		return a[index];
	}

	private static short randomElement(short[] a) {
		short index = (short)(Math.random() * a.length);
		return a[index];
	}

	private static float randomElement(float[] a) {
		int index = (int)(Math.random() * a.length);
		return a[index];
	}
	
	
	private static <T> T randomElement2(List<T> list) {
		T item = null;
		if(list != null) {
			int size = list.size();
			if(size != 0) {
				// a single item needs no random index
				int i = size == 1 ? 0 : (int)(size * Math.random());
				item = list.get(i);
			}
		}
		return item;
	}

    /**
     * A null or empty list yields null; otherwise size * Math.random() truncates to an index in
     * 0..size-1, for example 3 * 0.72 = 2.16 gives 2.
     */
    public static <T> T randomElement(List<T> list) {
		T item = null;
		if(list != null) {
			int size = list.size();
			if(size != 0) {
				// a single item needs no random index
				int i = size == 1 ? 0 : (int)(size * Math.random());
				item = list.get(i);
			}
		}
		return item;
	}

    /**
     * Appends to keys when given and creates a LinkedList only on the first match, so it returns
     * null when keys was null and nothing matched; values are compared with equal, so a null value
     * matches keys mapped to null.
     */
    private static <K, V> List<K> collectKeys(Map<K, V> map, V value, List<K> keys) {
        List<K> keys2;
        Set<K> ks = map.keySet();
        Iterator<K> iter = ks.iterator();
        keys2 = keys;
        while (iter.hasNext()) {
            K k = iter.next();
            if (equal(value, map.get(k))) {
                if (keys2 == null)
                    keys2 = new LinkedList<K>();
                keys2.add(k);
            }
        }
        return keys2;
    }

    /**
     * Returns null rather than an empty list when no key maps to value.
     */
    private static <K, V> List<K> keysWithValue(Map<K, V> map, V value) {
        List<K> keys = null;
        Set<K> ks = map.keySet();
        for (K k : ks) {
            if (equal(value, map.get(k))) {
                if (keys == null)
                    keys = new LinkedList<K>();
                keys.add(k);
            }
        }
        return keys;
    }

    /**
     * Keys are gathered first and removed afterwards because removing from the map while iterating
     * its key set would fail fast on HashMap and similar maps.
     */
    public static <K, V> void removeValue(Map<K, V> map, V value) {
        List<K> keysToRemove = null;
        Set<K> ks = map.keySet();
        for (K k : ks) {
            if (equal(value, map.get(k))) {
                if (keysToRemove == null)
                    keysToRemove = new LinkedList();
                keysToRemove.add(k);
            }
        }
        if(keysToRemove != null) {
            for (Object key : keysToRemove) {
                map.remove(key);
            }
        }
    }

    private static <E> E first(List<E> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    private static <E> E last(List<E> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

	private static <T> int countNulls(T[] a) {
		int count = 0;
		for (int i = a.length - 1; i >= 0; i--)
			if (a[i] == null)
				count++;
		return count;
	}

    /**
     * An interrupt ends the sleep early and is swallowed; since throwing InterruptedException
     * clears the thread's interrupt status, callers cannot see that it happened.
     */
    private static void sleep(long delay) {
        try {
            Thread.sleep(delay);
        }
        catch (InterruptedException e) {
            // Ignore
        }
    }

	/**
	 * swap(<code>from</code>, <code>to</code>) if <code>to</code> < <code>from</code>
	 * @return result in range[from, to]
	 */
	private static float randomFloat(float from, float to) {
		// Swapping makes the order of the bounds irrelevant: randomFloat(5, 2) draws from the same
		// range as randomFloat(2, 5), computed as 2 + 3 * Math.random().
		if(to < from) {
			float a = from;
			float b = to;
			from = b;
			to = a;
		}
		float delta = to - from;
		return (float)(delta * Math.random() + from);
	}
	
	/**
	 * if <code>to</code> is negative, the range becomes [<code>to</code>, 0)
	 * @return result between from and to
	 */
	private static int randomInt(int from, int to) {
		// When to is negative the given from is discarded: randomInt(7, -4) draws between -4 and
		// 0. Otherwise the result is from + delta * Math.random(), truncated toward zero by the
		// int cast.
		if(to < 0) {
			from = to;
			to = 0;
		}
		int delta = to - from;
		return (int)(delta * Math.random() + from);
	}

	/**
	 * Swapping with 0 lets a negative bound work: randomInt(-6) draws between -6 and 0,
	 * randomInt(6) between 0 and 6.
	 */
	private static int randomInt(int to) {
		int from = 0;
		if(to < from) {
			int a = from;
			int b = to;
			from = b;
			to = a;
		}
		int delta = to - from;
		return (int)(from + Math.random() * delta);
	}


    /**
     * @param weights sum of weights must be approximately equal to 1f
     * @return random index according to its weight 
     */
    private static int weightedIndex(float[] weights) {
        // One draw is compared against the running sum: with weights {0.2, 0.5, 0.3} and a draw of
        // 0.6, the sum is 0.2 then 0.7, so index 1 is returned. If the draw is not below the
        // total, no index matches and IllegalArgumentException is thrown.
        float f = (float) Math.random();

        float sum = 0f;

        int len;

        len = weights.length;

        for (int i = 0; i < len; i++) {
            sum += weights[i];
            if(f < sum) {
                return i;
            }
        }
        throw new IllegalArgumentException("Sum of probability values seems to be < 1");
    }

    private static <T> T weightedElement(T[] a, float[] probabilities) {
        // The assertion keeps every index weightedIndex can return inside a.
        assert a.length >= probabilities.length;

        int index = weightedIndex(probabilities);
        return a[index];
    }

	private static <T> T relativeElement(List<T> list, T element, int delta, boolean loop) {
		T result = null;
		// element is located with equals; if it is absent the result is null.
		int i = list.indexOf(element);
		if(i != -1) {
			i += delta;
			int size = list.size();
			// With loop the index wraps around both ends: size 5, element at 1 and delta -3 give
			// -2, then (-2 + 5) % 5 = 3. A larger step such as -12 gives -11, then -6 % 5 = -1,
			// which the inner check lifts to 4. Without loop an out-of-range index leaves result
			// null.
			if(loop) {
				if(i < 0) {
					i = (i + size) % size;
					if(i < 0)
						i += size;
				}
				else
					i = i % size;
			}
			if(i >= 0 && i < list.size())
				result = list.get(i);
		}
		return result;
	}

	private static boolean isTrue(Boolean value) {
		// The null check comes first because value == true unboxes value and would throw on null.
		return value != null && value == true;
	}

	public static boolean isAssertionsOn() {
		return assertionsOn;
	}

	private static boolean assertionsOn;
	
	static {
		// becomes true only when assertions are enabled
		assertionsOn = false;
		// The assignment sits inside the assert condition, so it runs only when the JVM evaluates
		// assertions; its value true also keeps the assert from failing.
		assert(assertionsOn = true);
	}

	private static <E> void removeIf(List<E> list, Functions.Function<Boolean, E> predicate ) {
		// Items the predicate accepts are kept and the others removed; walking from the end means
		// each removal only shifts already visited items.
		for (int i = list.size() - 1; i >= 0; i--) {
			Boolean accepted = predicate.apply(list.get(i));
			if (!accepted)
				list.remove(i);
		}
	}

	/**
	 * The generic return type lets callers write return throwNpe(...) in any method; the message
	 * goes through String.format only when arguments are given, so a plain message containing % is
	 * used as is.
	 */
	public static <T> T throwNpe(String msg, Object... formatArgs) {
		if(!LangUtils.isEmpty(formatArgs))
			msg = String.format(msg, formatArgs);
		throw new NullPointerException(msg);
	}

    private static String callerMethodName() {
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

	/**
	 * The resulting message has the form "Call failed: target.name(p1, p2)", with the method name
	 * read from element 3 of the current thread's stack trace and the given throwable kept as
	 * cause. It never returns normally.
	 */
	public static void callFailed(Throwable e, Object target, Object... params) {
		String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
		StringBuilder sb = new StringBuilder("Call failed: ");
		sb.append(target);
		sb.append('.');
		sb.append(methodName);
		sb.append('(');
		boolean first = true;
        for (Object param : params) {
            if (first)
                first = false;
            else
	            sb.append(',').append(' ');
            sb.append(param);
        }
		sb.append(')');
		throw new RuntimeException(sb.toString(), e);
	}

    public static <T> T cast(Object object) {
        return (T) object;
    }

    private static void waitOn(final Object x) {
		// wait needs the monitor of x, hence the synchronized block; wait(0) has no timeout, so
		// the thread blocks until another thread notifies x, and an interrupt just ends the wait
		// silently.
		synchronized (x) {
			try {
				x.wait(0);
			}
			catch (InterruptedException e) {
			}
		}
	}

    private static void waitOn2(final Object x) {
		synchronized (x) {
			try {
				x.wait(0);
			}
			catch (InterruptedException e) {
			}
		}
	}

    private static <T extends Throwable> T findCause(Class<T> clazz, Throwable e) {
        Throwable cause;
        // The search begins at e's cause, so e itself is never tested; it returns the first cause
        // in the chain whose class is clazz or a subclass, or null when the chain ends without
        // one.
        Throwable loop = e;
        cause = null;
        while(true) {
            Throwable parentCause = loop.getCause();
            if(parentCause == null)
                return null;
            else if(clazz.isAssignableFrom(parentCause.getClass())) {
                cause = parentCause;
                break;
            }
            loop = parentCause;
        }
        return cast(cause);
    }

    /**
     * @param probabilities probabilities whose sum should not exceed 1
     * @return index of probability chosen by random value, or -1 if none was chosen
     */
    private static int weightedIndex2(float[] probabilities) {
        // Each probability is tested against what remains of the draw: with {0.2, 0.5} and a draw
        // of 0.8, 0.8 fails 0.2 and leaves 0.6, which fails 0.5 and leaves 0.1, so -1 is returned.
        double rand = Math.random();
        int index = -1;

        for (int i = 0; i < probabilities.length; i++) {
            if(rand < probabilities[i]) {
                return i;
            }
            rand -= probabilities[i];
        }
        return index;
    }

    /**
     * Makes unmodifiable view for <code>list</code> in debug environment (if {@link lorvario.util.lang.LangUtils#isAssertionsOn()} is true),
     * otherwise just returns the source object <code>list</code>. This helps reveal unwarranted modification calls
     */
    public static <T> List<T> unmodifiable(List<T> list) {
        // The view wraps the same list, so changes made through the original reference still show
        // through it; without assertions the caller gets list itself.
        if(assertionsOn) {
            list = Collections.unmodifiableList(list);
            assert list != null;
        }
        return list;
    }

    private static void installUncaughtHandler(final Functions.Consumer<Throwable> handler) {
	    // The previous default handler is captured now, so handler runs first for each uncaught
	    // exception and the earlier handler still runs after it; installing twice chains both.
	    final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
	        @Override
	        public void uncaughtException(Thread t, Throwable e) {
	            handler.accept(e);
	            if (defaultHandler != null)
		            defaultHandler.uncaughtException(t, e);
	        }
	    };
	    Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    /**
     * Returns index of the first occurrence of pattern in source, or -1 (Knuth-Morris-Pratt search).
     * @param source bytes to be examined
     * @param pattern pattern
     */
    private static int indexOfBytes(final byte[] source, final byte[] pattern) {
        // failure[i] holds the length of the longest proper prefix of pattern that also ends at
        // position i; for pattern bytes A B A B it is {0, 0, 1, 2}.
        int[] failure = new int[pattern.length];

        int j = 0;

        for (int i = 1; i < pattern.length; i++) {
            while (j > 0 && pattern[j] != pattern[i])
                j = failure[j - 1];

            if (pattern[j] == pattern[i])
                j++;

            failure[i] = j;
        }

        j = 0;

        for (int i = 0; i < source.length; i++) {
            // On a mismatch j falls back through failure instead of restarting, so source is read
            // once; a full match ending at i returns its start i - pattern.length + 1.
            while (j > 0 && pattern[j] != source[i])
                j = failure[j - 1];

            if (pattern[j] == source[i])
                j++;

            if (j == pattern.length)
                return i - pattern.length + 1;
        }

        return -1;
    }

    private static int indexOfBytes2(final byte[] source, final byte[] pattern) {
        int[] failure = new int[pattern.length];

        int j = 0;

        for (int i = 1; i < pattern.length; i++) {
            while (j > 0 && pattern[j] != pattern[i])
                j = failure[j - 1];

            if (pattern[j] == pattern[i])
                j++;

            failure[i] = j;
        }

        // Same search as indexOfBytes, except the scan is skipped when source is empty.
        if (source.length != 0) {
            j = 0;

            for (int i = 0; i < source.length; i++) {
                while (j > 0 && pattern[j] != source[i])
                    j = failure[j - 1];

                if (pattern[j] == source[i])
                    j++;

                if (j == pattern.length)
                    return i - pattern.length + 1;
            }
        }

        return -1;
    }

    /**
     * Builds the Knuth-Morris-Pratt failure table of <code>pattern</code>
     */
    private static int[] failureTable(final byte[] pattern) {
        // Same table as the first loop of indexOfBytes; failure[0] stays 0 because a single byte
        // has no proper prefix.
        int[] failure = new int[pattern.length];

        int j = 0;

        for (int i = 1; i < pattern.length; i++) {
            while (j > 0 && pattern[j] != pattern[i])
                j = failure[j - 1];

            if (pattern[j] == pattern[i])
                j++;

            failure[i] = j;
        }

        return failure;
    }

    private static <T> T relativeElement(T[] items, int index, int delta, boolean loop) {
        // Out-of-range indexes return null unless loop is set, then wrap by remainder: length 5,
        // index 4 and delta 3 give 7 % 5 = 2; index 1 and delta -3 give -2, which becomes 3.
        int i = index + delta;
        int length = items.length;
        if (i < 0 || i >= length) {
            if (!loop)
                return null;
            i %= length;
            if (i < 0)
                i += length;
        }
        return items[i];
    }

    /**
     * @return constant following <code>value</code>, wrapping around to the first one
     */
    private static <T extends Enum<?>> T nextConstant(T value) {
        Enum<?>[] constants = value.getDeclaringClass().getEnumConstants();
        assert indexOf(constants, value, false) >= 0;
        // Only the past-the-end ordinal needs wrapping: with three constants, ordinal 2 gives 3,
        // and 3 % 3 selects the first.
        int i = value.ordinal() + 1;
        int length = constants.length;
        return (T) constants[i < 0 || i >= length ? i % length : i];
    }

    private static <T extends Enum<?>> T nextConstant2(T value) {
        Enum<?>[] constants = value.getDeclaringClass().getEnumConstants();
        assert indexOf(constants, value, false) >= 0;
        int i = value.ordinal() + 1;
        int length = constants.length;
        return (T) constants[i < 0 || i >= length ? i % length : i];
    }

    private static <T> void reverse(T[] items) {
        int length = items.length;
        if (length > 1) {
            // Swaps each item in the first half with its mirror from the end; with an odd length
            // such as 5 the loop covers i = 1 and 0, leaving the middle item in place.
            for (int i = length / 2 - 1; i >= 0; i--) {
                T item = items[i];
                int j = length - i - 1;
                items[i] = items[j];
                items[j] = item;
            }
        }
    }

    private static <T> T findFirst(List<T> list, Filter<T> filter) {
        // Returns null both for a null list and when no item passes filter, so a null result does
        // not tell these apart.
        if (list != null) {
            for (T item : list) {
                if (filter.accept(item))
                    return item;
            }
        }
        return null;
    }
}
