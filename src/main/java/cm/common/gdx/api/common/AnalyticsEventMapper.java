/*
 * Maps game notices to analytics records, with a persisted record of which event keys have already
 * been reported. start registers a string-keyed store, gives every binding inherited from
 * EventMapperBase a filter that passes a key only the first time it is seen, and then subscribes
 * to the tracked notice classes. onEvent lets the base class dispatch and then flushes the store.
 * The static factories and nested classes supply what bindings are built from: keys that write to
 * a Sink, conditions that test notice arguments, and transforms that turn argument values into
 * numbers or ordinals.
 */
package cm.common.gdx.api.common;

import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.lifecycle.Startable;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.Notice.ICheck;
import cm.common.serial.StringKeyStorable;
import cm.common.util.Callbacks.Filter;
import cm.common.util.Callbacks.Transform;
import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.StackInfo;
import cm.common.util.geom.IntValueHolder;

public class AnalyticsEventMapper extends EventMapperBase implements Startable {

    /**
     * True when the JVM runs without assertions for this class; the nested conditions read it too,
     * so all their assertion checks switch on and off together.
     */
    static final boolean assertionsDisabled = !AnalyticsEventMapper.class.desiredAssertionStatus();
    protected static NoticeCondition arg0IsTrue;
    protected static NoticeCondition arg1IsTrue;
    protected static NoticeCondition arg2IsTrue;
    protected static NoticeValueProvider arg0Ordinal;
    protected static NoticeValueProvider arg1Ordinal;
    protected static final Transform<Object, Object> holderValue;
    protected static final Transform<Object, Object> enumOrdinal;
    protected static final Transform<Object, Object> enumOrdinalCopy;

    static {
        // Each of these three conditions passes when the notice argument at that index equals
        // Boolean true, using Notice.checkArg with the EQUALS check.
        arg0IsTrue = valueCheck(true, Notice.ICheck.EQUALS, 0);
        arg1IsTrue = valueCheck(true, Notice.ICheck.EQUALS, 1);
        arg2IsTrue = valueCheck(true, Notice.ICheck.EQUALS, 2);
        // The result is one-based: an enum constant with ordinal 0 yields 1, ordinal 2 yields 3,
        // so no argument ever maps to 0.
        arg0Ordinal = new NoticeValueProvider() {

            public final int getValue(Notice notice) {
                return ((Enum) notice.getArg(0)).ordinal() + 1;
            }
        };
        arg1Ordinal = new NoticeValueProvider() {

            public final int getValue(Notice notice) {
                return ((Enum) notice.getArg(1)).ordinal() + 1;
            }
        };
        // Unwraps an IntValueHolder argument to its value; any other argument type fails the cast.
        holderValue = new Transform<Object, Object>() {

            public final Object call(Object holder) {
                assert holder instanceof IntValueHolder;
                return ((IntValueHolder) holder).getValue();
            }
        };
        enumOrdinal = enumOrdinalTransform();
        enumOrdinalCopy = enumOrdinalTransformCopy();
    }

    /**
     * Returns the first edge in bounds that is greater than value, as text, so ascending bounds
     * give the smallest upper bound. With bounds {10, 50, 100}, 42 gives "50" and 100 gives "max";
     * a null value counts as 0, and empty bounds always give "max".
     */
    private static String bucketLabel(Integer value, int bounds[]) {
        if (value == null) {
            value = 0;
        }
        for (int edge : bounds) {
            if (value.intValue() < edge) {
                return String.valueOf(edge);
            }
        }

        return "max";
    }

    /**
     * Returns the first matching range entry, or the number itself as text when none matches. With
     * ranges {"0-5", "5-10", ">10"}, s = 7 fails "0-5" (7 < 5 is false), then matches "5-10" and
     * returns it; s = 20 falls through to ">10". The part after the first '-' must parse as an
     * integer or Integer.valueOf throws.
     */
    private static String rangeLabel(int s, String ranges[]) {
        int len = ranges.length;
        String range;
        for (int i = 0; i < len; i++) {
            range = ranges[i];
            // "x-y" matches values below y, an entry with '>' matches any value
            boolean valid = range.indexOf('-') != -1 ? s < Integer.valueOf(range.substring(range.indexOf('-') + 1)).intValue() : range.indexOf('>') != -1;
            if (valid) {
                return range;
            }
        }

        return String.valueOf(s);
    }
    /**
     * Notice classes to subscribe to; while null, start only registers storage and touches no
     * binding.
     */
    protected Class<?> trackedEvents[];
    /**
     * Persisted per-key state: a byte of 1 marks a key as already sent, and ints hold counters.
     */
    protected StringKeyStorable storage;

    /**
     * The filter has to be on every binding before consumeEventsFor subscribes, so that no tracked
     * notice reaches a binding without it. With assertions on, start throws AssertionError for any
     * binding key for which checkConsumer returns a value.
     */
    public final void start() {
        storage = GameApp.getService(StorageManager.class).register(new StringKeyStorable("fnm.bndr"));
        if (trackedEvents != null) {
            Binding arr[] = bindings;
            int len = arr.length;
            for (int i = 0; i < len; i++) {
                Binding b = arr[i];
                b.filter = eventFilter;
            }

            consumeEventsFor(trackedEvents);
            if (!assertionsDisabled) {
                Binding ab[];
                int j = (ab = bindings).length;
                for (int k = 0; k < j; k++) {
                    Binding b = ab[k];
                    if (!assertionsDisabled) {
                        if (checkConsumer(b.key) != null) {
                            throw new AssertionError((new StringBuilder()).append("AnalyticsEventMapper Not registed for: ").append(checkConsumer(b.key)).toString());
                        }
                    }
                }

            }
        }
    }

    private boolean hasUnregisteredEvents() {
        Binding arr[] = bindings;
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            Binding binding = arr[i];
            if (!assertionsDisabled) {
                if (checkConsumer(binding.key) != null) {
                    throw new AssertionError((new StringBuilder()).append("AnalyticsEventMapper Not registed for: ").append(checkConsumer(binding.key)).toString());
                }
            }
        }

        return true;
    }

    private boolean isEventSent(String binding) {
        return storage.getByte(binding) == 1;
    }

    /**
     * A missing key reads as byte 0, so the first call for "x" stores 1 and returns true, and
     * every later call, in this run or after a reload, returns false.
     */
    protected final boolean markSentIfFirst(String binding) {
        boolean result = storage.getByte(binding) == 0;
        if (result) {
            storage.put(binding, Byte.valueOf((byte) 1));
        }
        return result;
    }

    /**
     * Flushing after every dispatched notice writes sent marks and counters to storage straight
     * away, not only on shutdown.
     */
    protected final void onEvent(Notice e) {
        super.onEvent(e);
        storage.flush();
    }

    /**
     * Starts from 0 when the key is absent, so the first call returns 1 and stores 1, the second
     * returns 2.
     */
    private int incrementCounter(String id) {
        int result = storage.getInt(id, 0);
        storage.put(id, Integer.valueOf(++result));
        return result;
    }

    /**
     * Only takes effect if called before start, which reads trackedEvents once.
     */
    private void setTrackedEvents(Class<?>... events) {
        trackedEvents = events;
    }

    /**
     * Each call to the returned transform hands the current value and the captured values to
     * ArrayUtils.nextAfter.
     */
    private static Transform<Object, Object> nextAfterTransform(final Object... values) {
        return new Transform<Object, Object>() {

            public final Object call(Object current) {
                return ArrayUtils.nextAfter(current, values);
            }
        };
    }

    /**
     * Both factories return a new EnumOrdinalTransform, so enumOrdinal and enumOrdinalCopy are
     * separate instances that behave the same.
     */
    private static Transform<Object, Object> enumOrdinalTransform()        {
        return new EnumOrdinalTransform();
    }

    private static Transform<Object, Object> enumOrdinalTransformCopy()        {
        return new EnumOrdinalTransform();
    }

    /**
     * IdEventKey records (id, name) to the sink, and NameEventKey records (name, value); both pass
     * null as the third argument.
     */
    private static Key idKey(int id, String n)        {
        return new IdEventKey(id, n);
    }

    private static Key idKeyCopy(int id, String n)        {
        return new IdEventKey(id, n);
    }

    private static Key nameKey(String name, Object value)        {
        return new NameEventKey(name, value);
    }

    private static Key nameKeyCopy(String name, Object value)        {
        return new NameEventKey(name, value);
    }

    /**
     * With a source, the compared value comes from source.getValue(); the overload without one
     * reads the notice argument at index as an Integer.
     */
    private static NoticeCondition indexedCheck(int value, Check operation, int index, EventValueSource source)            {
        return new IndexedCheckCondition(value, index, operation, source);
    }

    private static NoticeCondition indexedCheck(int value, Check operation, int index)        {
        return new IndexedCheckCondition(value, index, operation, null);
    }

    private static NoticeCondition valueCheck(Object value, ICheck operation, int index)            {
        return new ValueCheckCondition(value, operation, index);
    }

    private static NoticeCondition arrayCheck(Object values[], ICheck operation, int index)        {
        return new ArrayCheckCondition(values, operation, index);
    }

    /**
     * The provider's per-notice value is compared against the fixed value.
     */
    private static NoticeCondition valueGetterCheck(int value, Check check, NoticeValueProvider valueProvider)            {
        return new ValueGetterCondition(value, check, valueProvider);
    }
    /**
     * Created in the constructor so that it exists before start assigns it to the bindings; it
     * delegates to markSentIfFirst on the mapper's storage.
     */
    private Filter<Notice, String> eventFilter;

    public AnalyticsEventMapper()
    {
        eventFilter = new Filter<Notice, String>() {

            public final boolean test(String value)
            {
                return markSentIfFirst(value);
            }
        };
    }
    private static final class IdEventKey implements Key {

        public final void apply(Sink sink)
        {
            sink.record(id, name, null);
        }
        private final String name;
        private final int id;
        Transform<Object, Object> transform;

        private IdEventKey(int id, String name)
        {
            this.name = name;
            this.id = id;
            transform = null;
        }

    }

    private static final class NameEventKey implements Key {

        public final void apply(Sink sink)
        {
            sink.record(name, value, null);
        }
        private final String name;
        private final Object value;
        Transform<Object, Object> transform;

        private NameEventKey(String name, Object value)
        {
            this.name = name;
            this.value = value;
            transform = null;
        }

    }

    /**
     * Captures the call stack when the condition is built and passes it to Notice.checkArgs on
     * every check, together with the value array, check kind and argument index.
     */
    public static final class ArrayCheckCondition implements NoticeCondition {

        public final boolean checkCondition(Notice notice)
        {
            return notice.checkArgs(values, check, index, stackInfo);
        }
        StackInfo stackInfo;
        private final Object values[];
        private final ICheck check;
        private final int index;

        public ArrayCheckCondition(Object values[], ICheck check, int index)
        {
            stackInfo = StackInfo.capture();
            this.values = values;
            this.check = check;
            this.index = index;
        }
    }

    /**
     * Same as ArrayCheckCondition but for a single expected value, checked through
     * Notice.checkArg.
     */
    public static final class ValueCheckCondition implements NoticeCondition {

        public final boolean checkCondition(Notice notice)
        {
            return notice.checkArg(value, check, index, stackInfo);
        }
        StackInfo stackInfo;
        private final Object value;
        private final ICheck check;
        private final int index;

        public ValueCheckCondition(Object value, ICheck check, int index)
        {
            stackInfo = StackInfo.capture();
            this.value = value;
            this.check = check;
            this.index = index;
        }
    }

    /**
     * Supplies a compared value that does not come from the notice itself.
     */
    public static interface EventValueSource {

        public abstract int getValue();
    }

    /**
     * For example, valueGetterCheck(3, MORE, arg0Ordinal) passes when arg 0's ordinal plus one is
     * above 3, that is, for ordinal 3 or higher.
     */
    public static final class ValueGetterCondition implements NoticeCondition {

        public final boolean checkCondition(Notice notice)
        {
            return Check.intCheck(check, provider.getValue(notice), operation);
        }
        private final int check;
        private final Check operation;
        private final NoticeValueProvider provider;

        public ValueGetterCondition(int check, Check operation, NoticeValueProvider provider)
        {
            this.check = check;
            this.operation = operation;
            this.provider = provider;
        }
    }

    public static final class IndexedCheckCondition implements NoticeCondition {

        public final boolean checkCondition(Notice notice)
        {
            Integer v;
            // Without a source the argument at index must be an Integer, or the cast throws.
            if (valueSource == null) {
                v = ((Integer) notice.getArg(index)).intValue();
            } else {
                EventValueSource eventvaluesource = valueSource;
                // Its return value is discarded; the compared value comes from the source.
                notice.getArgChecked(index);
                v = eventvaluesource.getValue();
            }
            if (!assertionsDisabled) {
                if (v == null) {
                    throw new AssertionError();
                }
            }
            return v != null ? Check.intCheck(value, v.intValue(), operation) : false;
        }
        private final int value;
        private final int index;
        private final Check operation;
        private final EventValueSource valueSource;

        public IndexedCheckCondition(int value, int index, Check operation, EventValueSource valueSource)
        {
            this.value = value;
            this.index = index;
            this.operation = operation;
            this.valueSource = valueSource;
        }
    }

    public static enum Check {

        NOT_EQUALS,
        EQUALS,
        LESS,
        MORE,
        MORE_OR_EQUALS,
        LESS_OR_EQUALS;

        /**
         * v is the left operand and checked the right, so intCheck(5, 7, MORE) tests 7 > 5 and
         * returns true.
         */
        public static boolean intCheck(int checked, int v, Check operation)
        {
            switch (operation) {
                case MORE:
                    return v > checked;
                case LESS:
                    return v < checked;
                case MORE_OR_EQUALS:
                    return v >= checked;
                case LESS_OR_EQUALS:
                    return v <= checked;
                case EQUALS:
                    return v == checked;
                case NOT_EQUALS:
                    return v != checked;
                default:
                    return false;
            }
        }
    }
}
