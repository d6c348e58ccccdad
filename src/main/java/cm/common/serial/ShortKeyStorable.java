/*
 * Storable map with Short keys, backed by an ArrayMap. A put sets the updated flag only when it
 * changes the stored value.
 */
package cm.common.serial;

import cm.common.util.impl.ArrayMap;

public final class ShortKeyStorable extends MapStorable {

	@Override
	public final Object put(Object key, Object value) {
		// A key of any type other than Short makes this cast throw ClassCastException.
		Object result = super.put((Short) key, value);
		// Putting an equal value again, such as 5 over 5, or null over null, leaves the flag
		// unchanged. Any other change sets it.
		if (result != null ? !result.equals(value) : value != result) {
			updated = true;
		}
		return result;
	}

	private ShortKeyStorable(String baseVersion) {
		this(baseVersion, "");
	}

	private ShortKeyStorable(String baseVersion, String addonVersion) {
		this(baseVersion, addonVersion, (byte) 0);
	}

	private ShortKeyStorable(String baseVersion, String addonVersion, byte unused) {
		super(new ArrayMap(Short.class, Object.class, (byte) 0), null);
		init(baseVersion, addonVersion, this);
	}

	private Object putShort(Short key, Object value) {
		Object result = super.put(key, value);
		if (result != null ? !result.equals(value) : value != result) {
			updated = true;
		}
		return result;
	}

	@Override
	public final String toString() {
		return "ShortKeyArrayMapStorable "+map+", updatedFlag=" + updated;
	}

}
