/*
 * Keeps integer counters up to date as notices arrive. A subclass passes its entries to register
 * once. Each consumeNotice first runs the base handling. It then walks those entries, keeps the
 * ones whose name matches the notice id and whose optional condition passes, and works out one int
 * from the entry's value source. It applies the entry's strategy to a single holder or to every
 * holder in an array. While the strategy runs, the entry's currentNotice points at the notice, and
 * it is cleared again afterwards.
 */
package com.telrilin.dragracing.api;

import cm.common.gdx.api.common.NoticeCondition;
import cm.common.gdx.api.common.NoticeValueProvider;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.notice.Notice;
import cm.common.util.geom.IntValueHolder;

public abstract class AbstractDataHandler extends NoticeConsumerBase {
	/**
	 * Stays null until register runs, and consumeNotice skips all entry work while it is null.
	 */
	private DataEntry[] entries;

	/** Registers entries which are updated on matching notices */
	protected final void register(DataEntry... entries) {
		this.entries = entries;
		// Only runs when assertions are enabled. validateRegistered always returns true, so any
		// failure comes from its inner per-entry asserts, which require checkConsumer to return
		// null for each entry name.
		assert validateRegistered();
	}

	private boolean validateRegistered() {
		for (DataEntry entry : entries) {
			assert checkConsumer(entry.name) == null : "AbstractDataHandler Not registed for: " + entry.name;
		}
		return true;
	}

	@Override
	public void consumeNotice(Notice notice) {
		// The base consumer handles the notice before any entry is updated.
		super.consumeNotice(notice);

		if (this.entries != null) {
			for (DataEntry entry : entries) {
				if (entry != null) {
					if (notice.matchesId(entry.name)) {
						if (entry.condition == null || entry.condition.checkCondition(notice)) {
							entry.currentNotice = notice;

							// A non-null single holder selects the single path. Otherwise the
							// holders from getValues are used, as ArrayEntry returns them.
							if (entry.getValue() == null) {
								StrategyType strategy = entry.strategy;
								// The value is resolved once and shared by every holder in the
								// array.
								int value = resolveValue(notice, entry);
								for (IntValueHolder val : entry.getValues()) {
									applyStrategy(strategy, value, val);
								}
							} else {
								applyStrategy(entry.strategy, resolveValue(notice, entry), entry.getValue());
							}

							entry.currentNotice = null;
						}
					}
				}
			}
		}
	}

	private static int resolveValue(Notice notice, DataEntry entry) {
		// An entry with no value source yields 0, so SET writes 0 and INCREMENT_VALUE adds
		// nothing. INCREMENT_ONE and RESET ignore the value.
		return entry.valueSource != null ? entry.valueSource.getValue(notice) : 0;
	}

	private static void applyAll(StrategyType strategy, int value, IntValueHolder... values) {
		for (IntValueHolder val : values) {
			applyStrategy(strategy, value, val);
		}
	}

	/**
	 * Example with a holder at 5 and a value of 3: SET_MAXIMUM keeps 5, SET_MINIMUM writes 3,
	 * INCREMENT_VALUE writes 8, SET gives 3, and SET_ONCE keeps 5 because only a holder at 0 is
	 * written.
	 */
	private static void applyStrategy(StrategyType strategy, int value, IntValueHolder val) {
		switch (strategy) {
			case RESET:
				val.setValue(0);
				break;
			case SET:
				val.setValue(value);
				break;
			case SET_MAXIMUM:
				if (val.getValue() < value) {
					val.setValue(value);
				}
				break;
			case SET_MINIMUM:
				if (val.getValue() > value) {
					val.setValue(value);
				}
				break;
			case INCREMENT_VALUE:
				val.setValue(val.getValue() + value);
				break;
			case INCREMENT_ONE:
				val.setValue(val.getValue() + 1);
				break;
			case SET_ONCE:
				if (val.getValue() == 0) {
					val.setValue(value);
				}
				break;
		}
	}

	private static NoticeCondition allOf(NoticeCondition... conditions) {
		return NoticeCondition.Conditions.all(conditions);
	}

	private static IntValueHolder noValues() {
		return null;
	}

	private static void start() {

	}

	public enum StrategyType {
		INCREMENT_ONE,
		SET_MAXIMUM,
		SET_MINIMUM,
		INCREMENT_VALUE,
		SET,
		SET_ONCE,
		RESET
	}

	/**
	 * Base entries return null from both getValue and getValues, so a subclass must override one
	 * of them.
	 */
	public static abstract class DataEntry {
		final String name;
		final StrategyType strategy;
		final int priority;
		protected NoticeCondition condition;
		protected NoticeValueProvider valueSource;
		protected Notice currentNotice;

		private DataEntry(String name, StrategyType strategy) {
			this(name, strategy, null, null);
		}

		private DataEntry(String name, StrategyType strategy, NoticeCondition condition, NoticeValueProvider valueSource) {
			this.name = name;
			this.strategy = strategy;
			// Every entry gets -1 here, because no constructor takes a priority.
			this.priority = -1;
			this.condition = condition;
			this.valueSource = valueSource;
		}

		public IntValueHolder[] getValues() {
			return null;
		}

		public IntValueHolder getValue() {
			return null;
		}

		private static void noop() {
		}

		private static boolean alwaysTrue() {
			return true;
		}

		private static int zero() {
			return 0;
		}
	}

	public static final class SingleEntry extends DataEntry {
		IntValueHolder value;

		private SingleEntry(String name, IntValueHolder value) {
			// The shorter constructors default to INCREMENT_ONE, with no condition and no value
			// source.
			this(name, StrategyType.INCREMENT_ONE, value);
		}

		private SingleEntry(String name, StrategyType strategy, IntValueHolder value) {
			this(name, strategy, null, null, value);
		}

		public SingleEntry(String name, StrategyType strategy, NoticeValueProvider valueSource, IntValueHolder value) {
			this(name, strategy, null, valueSource, value);
		}

		public SingleEntry(String name, StrategyType strategy, NoticeCondition condition, NoticeValueProvider valueSource, IntValueHolder value) {
			super(name, strategy, condition, valueSource);
			this.value = value;
		}

		@Override
		public final IntValueHolder getValue() {
			return value;
		}
	}

	public static final class ArrayEntry extends DataEntry {
		IntValueHolder[] values;

		private ArrayEntry(String name, IntValueHolder... values) {
			// As with SingleEntry, the short forms default to INCREMENT_ONE with no condition or
			// value source.
			this(name, StrategyType.INCREMENT_ONE, values);
		}

		private ArrayEntry(String name, StrategyType strategy, IntValueHolder... values) {
			this(name, strategy, null, null, values);
		}

		public ArrayEntry(String name, StrategyType strategy, NoticeCondition condition, NoticeValueProvider valueSource, IntValueHolder... values) {
			super(name, strategy, condition, valueSource);
			this.values = values;
		}

		@Override
		public final IntValueHolder[] getValues() {
			return values;
		}
	}
}
