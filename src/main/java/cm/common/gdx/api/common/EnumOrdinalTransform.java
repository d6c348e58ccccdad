package cm.common.gdx.api.common;

import cm.common.util.Callbacks;

/**
 * Maps an enum value to its ordinal, such as 2 for the third constant. A non-enum argument throws
 * AssertionError when assertions are on for AnalyticsEventMapper, and gives null otherwise; param
 * must not be null.
 */
final class EnumOrdinalTransform implements Callbacks.Transform<Object, Object> {

	private static final boolean assertionsOff = !AnalyticsEventMapper.class.desiredAssertionStatus();

	@Override
	public final Object call(Object param) {
		if (!assertionsOff && !param.getClass().isEnum()) {
			throw new AssertionError(" " + param);
		}
		return param.getClass().isEnum() ? ((Enum<?>) param).ordinal() : null;
	}

	final int captured = 0;
	
}
