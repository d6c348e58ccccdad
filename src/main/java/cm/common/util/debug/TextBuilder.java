/*
 * A reusable text buffer, one per thread, for building strings. getInstance returns the calling
 * thread's TextBuilder after emptying its buffer and, if needed, shrinking its capacity. The
 * concat and join methods return a String; the concat methods, joinList and joinEach clear the
 * buffer first, while joinWith, joinArray and joinMapped add to whatever is already there. The
 * append methods add to the current contents and either return this for chaining or return
 * nothing. Because each call to getInstance on a thread empties the same buffer, text that has not
 * yet been turned into a String is lost if other code on that thread calls getInstance.
 */
package cm.common.util.debug;

import cm.common.util.Callbacks.BiCallback;
import cm.common.util.Callbacks.Transform;
import cm.common.util.callback.PairAcceptor;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class TextBuilder {

    // Per-thread instance; oversized buffers are shrunk and every get() hands out an empty buffer
    private static final ThreadLocal<TextBuilder> POOL = new ThreadLocal<TextBuilder>() {
        // Runs the first time a thread reads POOL and creates that thread's single instance.
        @NotNull
        @Override
        protected final TextBuilder initialValue() {
            return newEntry();
        }

        private TextBuilder newEntry() {
            return new TextBuilder();
        }

        // Overridden so that every POOL.get(), and therefore every getInstance, passes through
        // clearEntry and receives an empty buffer.
        @NotNull
        @Override
        public final TextBuilder get() {
            return clearEntry();
        }

        private TextBuilder clearEntry() {
            TextBuilder tb = super.get();
            StringBuilder buffer = tb.buffer;
            // trimToSize can only shrink capacity down to the current length, so the length is cut
            // to MAX_CAPACITY first. For example, a buffer grown to capacity 4096 is cut to length
            // 2000 and then trimmed toward capacity 2000.
            if (buffer.capacity() > MAX_CAPACITY) {
                buffer.setLength(MAX_CAPACITY);
                buffer.trimToSize();
            }
            // Emptied after any trim, so the buffer keeps its reduced capacity for the next user.
            buffer.setLength(0);
            return tb;
        }
    };
    /**
     * Largest capacity kept between uses; the initial capacity of 512 is below it, so small
     * buffers are never trimmed.
     */
    private static final int MAX_CAPACITY = 2000;
    /**
     * Public so callers can write to it directly; every method in this class reads or writes this
     * one buffer.
     */
    public final StringBuilder buffer = new StringBuilder(512);

    /**
     * Writes the value wrapped in double quotes, for use with joinEach, appendEachWith or
     * appendEach: hello becomes "hello", and null becomes "null" inside quotes.
     */
    public static final BiCallback<TextBuilder, Object> QUOTER = new BiCallback<TextBuilder, Object>() {
        private void quote(@NotNull TextBuilder tb, Object object) {
            tb.append("\"").append(object).append("\"");
        }

        @Override
        public final void call(@NotNull TextBuilder tb, Object object) {
            quote(tb, object);
        }
    };

    /**
     * Returns the same object on every call from one thread, with its buffer cleared; each thread
     * gets its own instance.
     */
    @NotNull
    public static final TextBuilder getInstance() {
        return POOL.get();
    }

    @NotNull
    private static String stringOf(Object object) {
        return String.valueOf(object);
    }

    /**
     * Does not clear first, so the result includes any earlier content; pa decides what each
     * element writes and whether any separator is added.
     */
    @NotNull
    private <T> String joinWith(@NotNull Iterable<T> iterable,
                                @NotNull PairAcceptor<TextBuilder, T> pa) {
        for (T t : iterable) {
            pa.acceptPair(this, t);
        }
        return buffer.toString();
    }

    /**
     * Does not clear first; a delimiter follows every element, including the last, so {a, b} with
     * ',' gives "a,b,".
     */
    @NotNull
    private String joinArray(Object[] objects, char delimiter) {
        for (Object object : objects) {
            buffer.append(object).append(delimiter);
        }
        return buffer.toString();
    }

    /**
     * Same output as joinArray, but returns this for chaining instead of a String.
     */
    @NotNull
    private TextBuilder appendArray(Object[] objects, char delimiter) {
        for (Object object : objects) {
            buffer.append(object).append(delimiter);
        }
        return this;
    }

    /**
     * Writes transform.call(object) for each element rather than the element itself, with a
     * trailing delimiter and no clearing first.
     */
    @NotNull
    private String joinMapped(Object[] objects,
                              @NotNull Transform<Object, Object> transform,
                              char delimiter) {
        for (Object object : objects) {
            buffer.append(transform.call(object)).append(delimiter);
        }
        return buffer.toString();
    }

    /**
     * Clears first, which discards anything appended earlier; a null argument appears as "null".
     */
    @NonNls
    @NotNull
    public final String concatTwo(@Nullable Object obj1, @Nullable Object obj2) {
        buffer.setLength(0);
        buffer.append(obj1);
        buffer.append(obj2);
        return buffer.toString();
    }

    /**
     * Clears, then delegates to appendList, so a null list yields an empty result.
     */
    @NotNull
    private String joinList(@Nullable List list, char delimiter) {
        buffer.setLength(0);
        appendList(list, delimiter);
        return buffer.toString();
    }

    /**
     * For each element, call writes its text and a delimiter follows; a null list gives an empty
     * result after the clear.
     */
    @NotNull
    private <T> String joinEach(List<T> list, BiCallback<TextBuilder, T> call, char delimiter) {
        buffer.setLength(0);
        if (list != null) {
            for (T t : list) {
                call.call(this, t);
                buffer.append(delimiter);
            }
        }
        return buffer.toString();
    }

    @NonNls
    @NotNull
    public final String concatThree(Object obj1, Object obj2, Object obj3) {
        buffer.setLength(0);
        buffer.append(obj1);
        buffer.append(obj2);
        buffer.append(obj3);
        return buffer.toString();
    }

    @NotNull
    private String concatFour(Object obj1, Object obj2, Object obj3, Object obj4) {
        buffer.setLength(0);
        buffer.append(obj1).append(obj2);
        buffer.append(obj3).append(obj4);
        return buffer.toString();
    }

    /**
     * A null list leaves the buffer unchanged; otherwise every item gets a trailing delimiter, so
     * [1, 2] with ';' adds "1;2;".
     */
    @NotNull
    public final TextBuilder appendList(@Nullable List list, char delimiter) {
        if (list == null) {
            return this;
        }
        for (Object item : list) {
            buffer.append(item).append(delimiter);
        }
        return this;
    }

    /**
     * Like appendList but with a string separator: [1, 2] with ", " adds "1, 2, ".
     */
    @NotNull
    private TextBuilder appendListWith(@Nullable List list, String word) {
        if (list == null) {
            return this;
        }
        for (Object item : list) {
            buffer.append(item).append(word);
        }
        return this;
    }

    /**
     * Non-clearing form of joinEach that returns this; a null list adds nothing.
     */
    @NotNull
    private <T> TextBuilder appendEachWith(List<T> list, BiCallback<TextBuilder, T> call, char delimiter) {
        if (list != null) {
            for (T t : list) {
                call.call(this, t);
                buffer.append(delimiter);
            }
        }
        return this;
    }

    /**
     * Writes nothing between elements, so any separator has to come from callback; the list must
     * be non-null, because iterating over null throws NullPointerException.
     */
    @NotNull
    private <T> TextBuilder appendEach(@NotNull List<T> list, BiCallback<TextBuilder, T> callback) {
        for (T item : list) {
            callback.call(this, item);
        }
        return this;
    }

    @NonNls
    @NotNull
    private String concatFive(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
        buffer.setLength(0);
        buffer.append(obj1).append(obj2);
        buffer.append(obj3).append(obj4);
        buffer.append(obj5);
        return buffer.toString();
    }

    @NotNull
    private String concatSix(Object obj1, Object obj2, Object obj3,
                             Object obj4, Object obj5, Object obj6) {
        buffer.setLength(0);
        buffer.append(obj1).append(obj2);
        buffer.append(obj3).append(obj4);
        buffer.append(obj5).append(obj6);
        return buffer.toString();
    }

    /**
     * Clears first; with no arguments the result is empty.
     */
    @NonNls
    @NotNull
    public final String concatAll(Object... objects) {
        buffer.setLength(0);
        for (Object object : objects) {
            buffer.append(object);
        }
        return buffer.toString();
    }

    /**
     * Every element gets a trailing space, so (1, 2) gives "1 2 ".
     */
    @NotNull
    private String concatSpaced(Object... objects) {
        buffer.setLength(0);
        for (Object object : objects) {
            buffer.append(object).append(' ');
        }
        return buffer.toString();
    }

    private void reset() {
        clear();
    }

    /**
     * Only the length is reset, so the capacity stays and the buffer can be reused.
     */
    public final void clear() {
        buffer.setLength(0);
    }

    /**
     * Returns the empty literal rather than building a new String when the buffer is empty; the
     * buffer is not changed, so this can be called repeatedly.
     */
    @NotNull
    @Override
    public final String toString() {
        return buffer.length() == 0 ? "" : buffer.toString();
    }

    @NonNls
    @NotNull
    public final TextBuilder append(Object object) {
        buffer.append(object);
        return this;
    }

    /**
     * A null array writes the word "null"; otherwise each value is followed by a space, so {true,
     * false} adds "true false ".
     */
    private void appendBooleans(@Nullable boolean[] booleans) {
        if (booleans == null) {
            buffer.append("null");
        } else {
            for (boolean b : booleans) {
                buffer.append(b).append(' ');
            }
        }
    }

    /**
     * Ends the line with "\r\n", unlike the other Line methods below, which end each value with
     * '\n' only.
     */
    private void appendLine(Object object) {
        buffer.append(object);
        buffer.append("\r\n");
    }

    private void appendCharSpaced(char c) {
        buffer.append(c);
        buffer.append(" ");
    }

    private void appendIntSpaced(int i) {
        buffer.append(i);
        buffer.append(" ");
    }

    /**
     * Puts a space only between the two values, so ("a", "b") adds "a b"; the triple through sept
     * variants also add a space after the last value.
     */
    private void appendPairSpaced(Object obj1, Object obj2) {
        buffer.append(obj1);
        buffer.append(" ");
        buffer.append(obj2);
    }

    private void appendTripleSpaced(Object obj1, Object obj2, Object obj3) {
        buffer.append(obj1);
        buffer.append(" ");
        buffer.append(obj2);
        buffer.append(" ");
        buffer.append(obj3);
        buffer.append(" ");
    }

    private void appendQuadSpaced(Object obj1, Object obj2, Object obj3, Object obj4) {
        buffer.append(obj1);
        buffer.append(" ");
        buffer.append(obj2);
        buffer.append(" ");
        buffer.append(obj3);
        buffer.append(" ");
        buffer.append(obj4);
        buffer.append(" ");
    }

    private void appendQuintSpaced(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
        buffer.append(obj1);
        buffer.append(" ");
        buffer.append(obj2);
        buffer.append(" ");
        buffer.append(obj3);
        buffer.append(" ");
        buffer.append(obj4);
        buffer.append(" ");
        buffer.append(obj5);
        buffer.append(" ");
    }

    private void appendSextSpaced(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        buffer.append(obj1);
        buffer.append(" ");
        buffer.append(obj2);
        buffer.append(" ");
        buffer.append(obj3);
        buffer.append(" ");
        buffer.append(obj4);
        buffer.append(" ");
        buffer.append(obj5);
        buffer.append(" ");
        buffer.append(obj6);
        buffer.append(" ");
    }

    private void appendSeptSpaced(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6,
                                  Object obj7) {
        buffer.append(obj1);
        buffer.append(" ");
        buffer.append(obj2);
        buffer.append(" ");
        buffer.append(obj3);
        buffer.append(" ");
        buffer.append(obj4);
        buffer.append(" ");
        buffer.append(obj5);
        buffer.append(" ");
        buffer.append(obj6);
        buffer.append(" ");
        buffer.append(obj7);
        buffer.append(" ");
    }

    /**
     * A null array writes "null"; otherwise each element is followed by a space.
     */
    private void appendAllSpaced(@Nullable Object... objects) {
        if (objects == null) {
            buffer.append("null");
        } else {
            for (Object object : objects) {
                buffer.append(object);
                buffer.append(" ");
            }
        }
    }

    private void appendCharLine(char c) {
        buffer.append(c);
        buffer.append('\n');
    }

    private void appendIntLine(int i) {
        buffer.append(i);
        buffer.append('\n');
    }

    /**
     * Each value is written on its own line ending in '\n'; the triple through sept variants
     * follow the same pattern.
     */
    private void appendPairLine(Object obj1, Object obj2) {
        buffer.append(obj1);
        buffer.append('\n');
        buffer.append(obj2);
        buffer.append('\n');
    }

    private void appendTripleLine(Object obj1, Object obj2, Object obj3) {
        buffer.append(obj1);
        buffer.append('\n');
        buffer.append(obj2);
        buffer.append('\n');
        buffer.append(obj3);
        buffer.append('\n');
    }

    private void appendQuadLine(Object obj1, Object obj2, Object obj3, Object obj4) {
        buffer.append(obj1);
        buffer.append('\n');
        buffer.append(obj2);
        buffer.append('\n');
        buffer.append(obj3);
        buffer.append('\n');
        buffer.append(obj4);
        buffer.append('\n');
    }

    private void appendQuintLine(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
        buffer.append(obj1);
        buffer.append('\n');
        buffer.append(obj2);
        buffer.append('\n');
        buffer.append(obj3);
        buffer.append('\n');
        buffer.append(obj4);
        buffer.append('\n');
        buffer.append(obj5);
        buffer.append('\n');
    }

    private void appendSextLine(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        buffer.append(obj1);
        buffer.append('\n');
        buffer.append(obj2);
        buffer.append('\n');
        buffer.append(obj3);
        buffer.append('\n');
        buffer.append(obj4);
        buffer.append('\n');
        buffer.append(obj5);
        buffer.append('\n');
        buffer.append(obj6);
        buffer.append('\n');
    }

    private void appendSeptLine(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6,
                                Object obj7) {
        buffer.append(obj1);
        buffer.append('\n');
        buffer.append(obj2);
        buffer.append('\n');
        buffer.append(obj3);
        buffer.append('\n');
        buffer.append(obj4);
        buffer.append('\n');
        buffer.append(obj5);
        buffer.append('\n');
        buffer.append(obj6);
        buffer.append('\n');
        buffer.append(obj7);
        buffer.append('\n');
    }

    /**
     * A null array writes "null"; appendLines("a", "b") adds "a\nb\n".
     */
    public final void appendLines(@Nullable Object... objects) {
        if (objects == null) {
            buffer.append("null");
        } else {
            for (Object object : objects) {
                buffer.append(object);
                buffer.append('\n');
            }
        }
    }

    public final void appendChar(char c) {
        buffer.append(c);
    }

    private void appendInt(int i) {
        buffer.append(i);
    }

    /**
     * Raw variants write their values back to back with no separator; (1, 2) adds "12".
     */
    private void appendPairRaw(Object obj1, Object obj2) {
        buffer.append(obj1);
        buffer.append(obj2);
    }

    public final void appendTripleRaw(Object obj1, Object obj2, Object obj3) {
        buffer.append(obj1);
        buffer.append(obj2);
        buffer.append(obj3);
    }

    private void appendQuadRaw(Object obj1, Object obj2, Object obj3, Object obj4) {
        buffer.append(obj1);
        buffer.append(obj2);
        buffer.append(obj3);
        buffer.append(obj4);
    }

    private void appendQuintRaw(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
        buffer.append(obj1);
        buffer.append(obj2);
        buffer.append(obj3);
        buffer.append(obj4);
        buffer.append(obj5);
    }

    private void appendSextRaw(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        buffer.append(obj1);
        buffer.append(obj2);
        buffer.append(obj3);
        buffer.append(obj4);
        buffer.append(obj5);
        buffer.append(obj6);
    }

    private void appendSeptRaw(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6,
                               Object obj7) {
        buffer.append(obj1);
        buffer.append(obj2);
        buffer.append(obj3);
        buffer.append(obj4);
        buffer.append(obj5);
        buffer.append(obj6);
        buffer.append(obj7);
    }

    private void appendAllRaw(Object... objects) {
        for (Object object : objects) {
            buffer.append(object);
        }
    }

    /**
     * Only lengthens the buffer and never truncates it: "ab" with padTo(5, '.') becomes "ab...",
     * and a buffer that is already long enough is left unchanged.
     */
    private void padTo(int length, char padChar) {
        while (buffer.length() < length) {
            buffer.append(padChar);
        }
    }

    private int length() {
        return buffer.length();
    }

    /**
     * Replaces the whole content with sequence.
     */
    private void setText(CharSequence sequence) {
        buffer.setLength(0);
        buffer.append(sequence);
    }

    /**
     * Removes the last character; on an empty buffer setLength(-1) throws
     * IndexOutOfBoundsException, so the buffer must hold at least one character.
     */
    @NonNls
    @NotNull
    private TextBuilder backspace() {
        buffer.setLength(buffer.length() - 1);
        return this;
    }

    /**
     * Same effect as backspace: drops the last character and needs a non-empty buffer.
     */
    private TextBuilder dropLast() {
        buffer.setLength(buffer.length() - 1);
        return this;
    }
}
