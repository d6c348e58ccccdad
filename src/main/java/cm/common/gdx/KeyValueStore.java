/*
 * Keeps keys and values interleaved in one array, a key at each even index and its value right
 * after it. Lookups scan linearly with equals; a missing key or an unset array gives null.
 */
package cm.common.gdx;

public final class KeyValueStore {
	Object [ ] 	pairs;

	/**
	 * Expects an even-length array with non-null keys; returns the old value and stores the new
	 * one in its place.
	 */
	public <T> T replaceByKey( String key, Object object) {
		if(pairs != null) {
			for(int i = 0; i < pairs.length; i += 2) {
				if(pairs[i].equals(key)) {
					Object result = pairs[i + 1];
					pairs[i + 1] = object;
					return (T) result;
				}
			}
		}
		return null;
	}

	public <T> T getByKey(Object key) {
		if(pairs != null) {
			for(int i = 0; i < pairs.length; i += 2) {
				if(pairs[i].equals(key)) {
					return (T) pairs[i + 1];
				}
			}
		}
		return null;
	}
	
	public Object [ ] getPairs() {
		return pairs;
	}
	
	public void setPairs(Object... objects) {
		this.pairs = (objects);
	}
}
