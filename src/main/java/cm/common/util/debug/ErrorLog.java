/*
 * Static helpers used across the program for raising and unwrapping exceptions, byte-size and time
 * constants, random choice among values, null-tolerant unboxing and comparison, and a filtering
 * default uncaught-exception handler. Most methods stand alone, and a few delegate to fail,
 * rethrowException or randomInt. setUncaughtExceptionHandler changes JVM-wide state: each call
 * wraps the current default handler inside a new one.
 */
package cm.common.util.debug;

import cm.common.util.Callbacks;
import cm.common.util.array.ArrayUtils;
import cm.common.util.callback.LinkUtils;

import java.util.Collections;
import java.util.List;

public class ErrorLog {
    /**
     * RuntimeExceptions are rethrown as they are, keeping their type and stack trace; every other
     * Throwable, Errors included, is wrapped in a new RuntimeException, so this method never
     * returns normally.
     */
    private static void rethrowThrowable(final Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        throw new RuntimeException(throwable);
    }

    /**
     * Same rule as rethrowThrowable but limited to Exception; newInstance relies on it always
     * throwing.
     */
    public static void rethrowException(final Exception exception) {
        if (exception instanceof RuntimeException) {
            throw (RuntimeException) exception;
        }
        throw new RuntimeException(exception);
    }

    /**
     * Always throws an unchecked exception, so notImplemented and failFormat never return normally
     * either.
     */
    public static void fail(final String msg) {
        throw new RuntimeException(msg);
    }

    /**
     * The message is built with String.format first, so a format string that does not match args
     * throws IllegalFormatException instead of the RuntimeException.
     */
    private static void failFormat(final String formatString, final Object... args) {
        fail(String.format(formatString, args));
    }

    public static void failWithCause(String msg, Throwable throwable) {
        throw new RuntimeException(msg, throwable);
    }

    /**
     * Reports the error on standard error and returns; unlike failWithCause it does not throw.
     */
    public static void reportException(String msg, Throwable throwable) {
        System.err.println(msg);
        throwable.printStackTrace();
    }

    public static void notImplemented() {
        fail("Not implemented");
    }

    /**
     * Follows getCause until it is null and returns the last link; a throwable without a cause is
     * returned itself, e.g. RuntimeException(IOException) yields the IOException.
     */
    public static Throwable rootCause(Throwable throwable) {
        while (throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        return throwable;
    }

    public static void notAllowed() {
        throw new RuntimeException("Not allowed");
    }

    /**
     * Sizes are powers of 1024, so THOUSAND_KB is 1000 × 1024 rather than MB, and THOUSAND_MB is
     * 1000 × MB, which still fits in an int. GB and larger are long because TEN_GB and HUNDRED_GB
     * exceed the int range.
     */
    public static final int KB = 1024;
    public static final int TEN_KB = 10240;
    public static final int HUNDRED_KB = 102400;
    public static final int THOUSAND_KB = 1024000;
    public static final int MB = 1048576;
    public static final int TEN_MB = 10485760;
    public static final int HUNDRED_MB = 104857600;
    public static final int THOUSAND_MB = 1048576000;
    public static final long GB = 1073741824L;
    public static final long TEN_GB = 10737418240L;
    public static final long HUNDRED_GB = 107374182400L;

    /**
     * ONE_DAY_MS is 86,400,000 and fits in an int, but thirty days is 2,592,000,000, which is past
     * Integer.MAX_VALUE, hence the 30L that makes the multiplication long.
     */
    public static final int ONE_HOUR_MS = 60 * 60 * 1000;
    public static final int ONE_MINUTE_MS = 60 * 1000;
    public static final int ONE_SECOND_MS = 1000;
    public static final int ONE_DAY_MS = ONE_HOUR_MS * 24;
    public static final long THIRTY_DAYS_MS = 30L * ONE_DAY_MS;
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int MS_PER_SECOND = 1000;
    public static final float MILES_PER_KM = 0.6213712F;

    /**
     * Shared do-nothing task for places that need a non-null Runnable.
     */
    public static final Runnable EMPTY_RUNNABLE = new Runnable() {
        @Override
        public final void run() {
        }
    };

    /**
     * Scans left to right and stops at the first non-null element; returns null when all arguments
     * are null or none are given.
     */
    public static <T> T firstNonNull(T... a) {
        T val = null;
        for (int i = 0; i < a.length && val == null; i++) {
            val = a[i];
        }
        return val;
    }

    /**
     * Both bounds are inclusive: (5, 0, 5) passes, (6, 0, 5) throws.
     */
    private static void assertInRange(int index, int min, int max) {
        if ((index < min) || (index > max)) {
            throw new IllegalArgumentException("Assertion failed: " + min + " <= " + index + " <= " + max);
        }
    }

    /**
     * Uses the class's no-argument constructor through reflection.
     */
    public static <T> T newInstance(Class<T> t) {
        T o = null;
        try {
            o = t.newInstance();
        } catch (Exception ex) {
            // Always throws, so a failed construction never reaches the return with o still null.
            ErrorLog.rethrowException(ex);
        }
        return o;
    }

    private static String callerMethodName() {
        // Index 0 is getStackTrace itself, 1 this method, 2 its caller, so 3 is the caller's
        // caller.
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

    public static void failCall(Throwable cause, Object o, Object... params) {
        // From inside failCall, index 3 names the method two frames above failCall, not the one
        // that called it.
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();

        StringBuilder message = new StringBuilder();
        // E.g. failCall(e, obj, 1, "a") builds "Call failed: " + obj + "." + name + "(1, a)"; the
        // first flag puts ", " only between parameters, and e becomes the cause.
        message.append("Call failed: ").append(o).append('.').append(methodName).append('(');
        boolean first = true;
        for (Object param : params) {
            if (first) {
                first = false;
            } else {
                message.append(',').append(' ');
            }
            message.append(param);
        }
        message.append(')');

        throw new RuntimeException(message.toString(), cause);
    }

    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public static <T> T cast(Object object) {
        return (T) object;
    }


    /**
     * Blocks until another thread notifies on the same object; an interrupt also ends the wait and
     * the method returns normally.
     */
    private static void waitOn(Object object) {
        synchronized (object) {
            try {
                object.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T findCause(final Class<T> throwableClass, Throwable throwable) {
        while (true) {
            final Throwable cause = throwable.getCause();
            if (cause == null) {
                return null;
            } else if (throwableClass.isAssignableFrom(cause.getClass())) {
                return (T) cause;
            }
            throwable = cause;
        }
    }

    /**
     * Wraps the list as unmodifiable only when assertions are enabled.
     */
    public static <T> List<T> unmodifiable(List<T> modifiable) {
        boolean assertionsEnabled = false;
        // The assignment inside assert runs only when assertions are enabled (-ea), which is how
        // the flag finds out.
        assert assertionsEnabled = true;
        if (assertionsEnabled) {
            List<T> list = Collections.unmodifiableList(modifiable);
            if (list == null) {
                throw new AssertionError("list cant be null");
            }
            return list;
        } else {
            return modifiable;
        }
    }

    /**
     * Synchronized so two concurrent installs cannot both capture the same previous handler. A
     * throwable for which the filter returns false is dropped without any output.
     */
    public static synchronized void setUncaughtExceptionHandler(final Callbacks.Predicate<Throwable> filter) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (filter.test(throwable)) {
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    } else {
                        // With no earlier handler, the thread name and stack trace go to standard
                        // error.
                        System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On interrupt the trace is printed and the interrupt flag is set again, so callers can still
     * see it; the sleep then ends early.
     */
    public static void sleep(int timeoutMs) {
        try {
            Thread.sleep(timeoutMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Swapping lets the bounds come in either order; the result lies in [min, max).
     */
    private static float randomFloat(float min, float max) {
        if (max < min) {
            float tmp = min;
            min = max;
            max = tmp;
        }
        return (float) ((max - min) * Math.random() + min);
    }

    /**
     * Return pseudorandom integer between the two bounds (given in any order).
     */
    public static int randomInt(int min, int max) {
        if (max < min) {
            int tmp = min;
            min = max;
            max = tmp;
        }
        // Math.random() is below 1, so for non-negative bounds max is excluded, e.g. randomInt(2,
        // 5) gives 2, 3 or 4, and equal bounds return that value. The int cast truncates toward
        // zero, which shifts results for negative ranges.
        return (int) ((max - min) * Math.random() + min);
    }

    private static int randomIntBelow(int max) {
        return randomInt(0, max);
    }

    /**
     * Walks the running sum of weights until it passes the random draw, e.g. {0.2, 0.5, 0.3} with
     * draw 0.6 gives sums 0.2, 0.7, so index 1. Weights summing below the draw make it throw.
     */
    private static int pickWeightedIndex(float[] probabilities) {
        float rand = (float) Math.random();
        float sum = 0;
        for (int i = 0, probabilitiesLength = probabilities.length; i < probabilitiesLength; i++) {
            sum += probabilities[i];
            if (rand < sum) {
                return i;
            }
        }
        throw new IllegalArgumentException("Sum of probability values seems to be < 1");
    }

    @SuppressWarnings({"SameParameterValue"})
    private static <T> T pickWeighted(T[] objects, float[] probabilities) {
        // The length check runs only with assertions enabled.
        assert objects.length >= probabilities.length;
        return objects[pickWeightedIndex(probabilities)];
    }

    public static <T> T pickRandom(T... objects) {
        // Each index is equally likely; an empty array throws ArrayIndexOutOfBoundsException.
        return objects[(int) (Math.random() * objects.length)];
    }

    public static <T extends Enum<T>> T randomEnumConstant(Class<T> enumClass) {
        return pickRandom(enumClass.getEnumConstants());
    }

    private static int pickRandomInt(int[] ints) {
        return ints[(int) (Math.random() * ints.length)];
    }

    private static short pickRandomShort(short[] shorts) {
        return shorts[(short) (Math.random() * shorts.length)];
    }

    private static float pickRandomFloat(float[] floats) {
        return floats[(int) (Math.random() * floats.length)];
    }

    @SuppressWarnings("VariableNotUsedInsideIf")
    private static <T> T pickRandomMatching(List<T> list, ArrayUtils.ElementPredicate<T> predicate) {
        // Marks which elements match, then draws num in [0, matchCount) and returns the element
        // where num drops below zero. E.g. matches at 1, 4 and 6 with num 1 give element 4. With
        // no matches nothing is returned from the loop, so the result is null.
        boolean[] matching = LinkUtils.collectFilter(predicate, list);
        int num = ErrorLog.randomInt(0, ArrayUtils.countTrue(matching));
        for (int i = 0; i < matching.length; i++) {
            if (matching[i]) {
                if (--num < 0) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    private static <T> T pickRandomListElement(List<T> list) {
        if (list == null) {
            return null;
        }
        int size = list.size();
        if (size == 0) {
            return null;
        }
        // A one-element list skips the random draw.
        int index = (size == 1) ? 0 : (int) (size * Math.random());
        return list.get(index);
    }

    /**
     * Alt implementation.
     *
     * @see #pickRandomListElement(java.util.List)
     */
    private static <T> T pickRandomListElementAlt(List<T> list) {
        if (list == null) {
            return null;
        }
        int size = list.size();
        if (size == 0) {
            return null;
        }
        int index = (size == 1) ? 0 : (int) (size * Math.random());
        return list.get(index);
    }

    private static void runIfPresent(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    private static boolean equalsNullSafe(Object o1, Object o2) {
        // Two nulls count as equal; otherwise o1.equals decides.
        return (o1 == null) ? (o2 == null) : o1.equals(o2);
    }

    private static float unboxFloat(Float f) {
        // null maps to 0; each OrZero variant below behaves the same as its plain twin.
        return (f != null) ? f : 0;
    }

    private static float unboxFloatOrZero(Float f) {
        return (f != null) ? f : 0;
    }

    private static double unboxDouble(Double f) {
        return (f != null) ? f : 0;
    }

    private static double unboxDoubleOrZero(Double f) {
        return (f != null) ? f : 0;
    }

    private static int unboxInteger(Integer f) {
        return (f != null) ? f : 0;
    }

    private static int unboxIntegerOrZero(Integer f) {
        return (f != null) ? f : 0;
    }

    public static boolean unboxBoolean(Boolean bool) {
        // null counts as false.
        return (bool != null) && bool;
    }

    private static int millisToHours(long durationMs) {
        // Gives total hours, not hours within a day: 90,000,000 ms gives 25.
        return (int) (durationMs / ONE_HOUR_MS);
    }

    private static int millisToMinutes(long durationMs){
        // Gives minutes within the hour only: 5,400,000 ms is 90 minutes, which gives 30.
        return (int) (durationMs / ONE_MINUTE_MS % 60);
    }

    public static boolean isInstanceOfAny(Object object, Class<?>... types) {
        boolean instanceOf = false;
        // Uses isAssignableFrom on the runtime class, so subclasses and implemented interfaces
        // match; empty types yields false.
        Class<?> instanceClass = object.getClass();
        for (int i = 0; i < types.length; i++) {
            if(types[i].isAssignableFrom(instanceClass)) {
                instanceOf = true;
                break;
            }
        }
        return instanceOf;
    }

    private static <T extends Enum<T>> T enumByName(Class<T> enumClass, String enumName) {
        T enumInstance = null;
        Object[] enumConstants = enumClass.getEnumConstants();
        for (Object enumConstant : enumConstants) {
            // Linear match on name(); unlike Enum.valueOf, an unknown name returns null instead of
            // throwing.
            if (((Enum) enumConstant).name().equals(enumName)) {
                enumInstance = (T) enumConstant;
                break;
            }
        }
        return enumInstance;
    }

}
