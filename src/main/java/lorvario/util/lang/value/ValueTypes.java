/*
 * Wraps boolean, float and int values in small mutable holder objects and exposes them through
 * typed value classes. Each typed setter writes into a spare holder and calls getForwardMapper.
 * That method hands the holder to the base class's setValue and keeps the previously published
 * holder as the next spare, so two holder instances take turns. Getters read the base value field
 * back, cast to the holder type. Synchronized subclasses lock on the instance around set, get and
 * add.
 */
package lorvario.util.lang.value;

import lorvario.util.lang.LangUtils;
import lorvario.util.lang.MutableValue;
import lorvario.util.reflect.ReflectionUtils;

public interface ValueTypes
{
    /**
     * Base for the typed values: M is the holder class it instantiates, and T is the boxed type
     * its optional Range uses.
     */
    public static abstract class AbstractValue<M extends ValueTypes, T extends Comparable<T>> extends MutableValue.ValueBase
    {
        /**
         * Optional.
         */
        public Range<T> range;

        /**
         * Resolved by ReflectionUtils.getTypeArgument from this instance and used to create both
         * holders.
         */
        Class<M> type;
        /**
         * Stands in for the previous holder on the first publish, while the base value is still
         * null.
         */
        M defaultHolder;
        M workHolder;
        /**
         * Spare holder written by setters and published by {@link #getForwardMapper()}.
         */
        M holder;

        {
            // Instance initializers run before any subclass constructor body, so both holders
            // exist before those constructors call setValue.
            type = (Class<M>) LangUtils.cast(ReflectionUtils.getTypeArgument(this));

            defaultHolder = getReverseMapper();
            workHolder = getReverseMapper();
            // The first setter writes into workHolder, and defaultHolder becomes the spare
            // afterwards.
            holder = workHolder;
        }

        /**
         * Declared final, so no subclass can replace the delegation to LangUtils.notAllowed().
         */
        @Override
        public final void bindTo(MutableValue data)
        {
            LangUtils.notAllowed();
        }

        /**
         * Swaps buffers: new FloatValue(2.5f) writes 2.5 into workHolder and publishes it, leaving
         * defaultHolder as spare. A later add(1) writes 3.5 into defaultHolder and publishes that,
         * and workHolder, still holding 2.5, becomes the spare.
         */
        protected final void getForwardMapper()
        {
            ValueTypes old = value == null ? defaultHolder : (ValueTypes) value;
            super.setValue(holder);
            // Writing into the holder just published would change the visible value in place, so
            // the old one becomes the next write target.
            holder = (M) old;
        }

        private M getReverseMapper()
        {
            return (M) ReflectionUtils.newInstance(type);
        }

        private static void fail()
        {
            LangUtils.notAllowed();
        }
    }

    public static final class BooleanHolder implements ValueTypes
    {
        public boolean value;

        @Override
        public final String toString()
        {
            return String.valueOf(value);
        }
    }

    public static class BooleanValue extends AbstractValue<BooleanHolder, Boolean>
    {
        public BooleanValue()
        {
            setValue(false);
        }

        public BooleanValue(boolean value)
        {
            setValue(value);
        }

        public void setValue(boolean value)
        {
            holder.value = value;
            getForwardMapper();
        }

        public boolean getBoolean()
        {
            return ((BooleanHolder) value).value;
        }

        /**
         * Constructors reach this synchronized setValue too, through the base constructors' calls.
         */
        public static final class SynchronizedBooleanValue extends BooleanValue
        {
            public SynchronizedBooleanValue()
            {
            }

            private SynchronizedBooleanValue(boolean value)
            {
                super(value);
            }

            @Override
			public final synchronized void setValue(boolean value)
            {
                super.setValue(value);
            }

            @Override
			public final synchronized boolean getBoolean()
            {
                return super.getBoolean();
            }
        }
    }

    public static final class FloatHolder implements ValueTypes
    {
        public float value;

        public FloatHolder()
        {
        }

        private FloatHolder(float value)
        {
            this.value = value;
        }

        @Override
        public final String toString()
        {
            return String.valueOf(value);
        }
    }

    public static class FloatValue extends AbstractValue<FloatHolder, Float>
    {
        public FloatValue()
        {
            setValue(0);
        }

        public FloatValue(float value)
        {
            setValue(value);
        }

        /**
         * Starts at range.current, which is unboxed, so a null range or null current throws
         * NullPointerException; the range is attached only after the value is set.
         */
        public FloatValue(Range<Float> range)
        {
            this(range.current);
            this.range = range;
        }

        public void setValue(float value)
        {
            holder.value = value;
            getForwardMapper();
        }

        public float getFloat()
        {
            return ((FloatHolder) value).value;
        }

        /**
         * Reads getFloat, publishes the sum through setValue and returns the newly published
         * holder's value, e.g. 2.5 plus 1 returns 3.5.
         */
        public float add(float value)
        {
            setValue(getFloat() + value);
            return ((FloatHolder) this.value).value;
        }

        private float multiply(float value)
        {
            setValue(getFloat() * value);
            return ((FloatHolder) this.value).value;
        }

        public static final class SynchronizedFloatValue extends FloatValue
        {
            public SynchronizedFloatValue()
            {
            }

            private SynchronizedFloatValue(float value)
            {
                super(value);
            }

            private SynchronizedFloatValue(Range<Float> range)
            {
                super(range);
            }

            @Override
			public final synchronized void setValue(float value)
            {
                super.setValue(value);
            }

            @Override
			public final synchronized float getFloat()
            {
                return super.getFloat();
            }

            /**
             * Holding the lock across super.add keeps its read and write together; the inner
             * setValue call re-enters the same lock.
             */
            @Override
			public final synchronized float add(float value)
            {
                return super.add(value);
            }
        }
    }

    public static final class IntegerHolder implements ValueTypes
    {
        public int value;

        public IntegerHolder()
        {
        }

        private IntegerHolder(int value)
        {
            this.value = value;
        }

        @Override
        public final String toString()
        {
            return String.valueOf(value);
        }
    }

    public static class IntegerValue extends AbstractValue<IntegerHolder, Integer>
    {
        public IntegerValue()
        {
            setValue(0);
        }

        public IntegerValue(int value)
        {
            setValue(value);
        }

        public IntegerValue(Range<Integer> range)
        {
            this(range.current);
            this.range = range;
        }

        public void setValue(int value)
        {
            holder.value = value;
            getForwardMapper();
        }

        public int getInt()
        {
            return ((IntegerHolder) value).value;
        }

        /**
         * int addition wraps, so Integer.MAX_VALUE plus 1 publishes Integer.MIN_VALUE.
         */
        public int add(int value)
        {
            setValue(getInt() + value);
            return ((IntegerHolder) this.value).value;
        }

        private int multiply(int value)
        {
            setValue(getInt() * value);
            return ((IntegerHolder) this.value).value;
        }

        public static final class SynchronizedIntegerValue extends IntegerValue
        {
            public SynchronizedIntegerValue()
            {
            }

            private SynchronizedIntegerValue(int value)
            {
                super(value);
            }

            private SynchronizedIntegerValue(Range<Integer> range)
            {
                super(range);
            }

            @Override
			public final synchronized void setValue(int value)
            {
                super.setValue(value);
            }

            @Override
			public final synchronized int getInt()
            {
                return super.getInt();
            }

            @Override
			public final synchronized int add(int value)
            {
                return super.add(value);
            }
        }
    }
}
