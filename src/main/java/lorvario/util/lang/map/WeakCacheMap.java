/*
 * Caches values under strong keys but holds each value only through a weak reference, so the
 * garbage collector may drop a value that nothing else holds. Each reference records its key and
 * is registered with refQueue. get and put first drain that queue through purgeStaleEntries, which
 * deletes the mappings whose value was collected. size, containsKey, keySet and remove read
 * cacheMap directly without purging, so they may still count or return keys whose value is gone.
 */
package lorvario.util.lang.map;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lorvario.util.lang.LangUtils;

public class WeakCacheMap<K, V> implements Serializable, Map<K, V> {
	private static final long serialVersionUID = 7696600032674862797L;

	/**
	 * Each value is wrapped in a KeyReference registered with refQueue. Neither can be serialized:
	 * writeObject writes the entries whose value is still held, and readObject puts them back.
	 */
	protected transient Map<K, Reference<V>> cacheMap = new HashMap();

	protected transient ReferenceQueue<V> refQueue = new ReferenceQueue();

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		Map<K, V> values = new HashMap<K, V>();
		for (Entry<K, Reference<V>> entry : cacheMap.entrySet()) {
			V value = entry.getValue().get();
			if (value != null) {
				values.put(entry.getKey(), value);
			}
		}
		out.writeObject(values);
	}

	/**
	 * Field initializers don't run during deserialization, so both transient fields are null after
	 * defaultReadObject and must be recreated before putAll wraps each value in a new weak
	 * reference.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		cacheMap = new HashMap();
		refQueue = new ReferenceQueue();
		putAll((Map<K, V>) in.readObject());
	}
	
	/**
	 * Drains every reference the collector has enqueued. The identity check matters: if a key was
	 * put again after its old value was enqueued, cacheMap holds the newer reference, and removing
	 * the key would drop a live value.
	 */
	private synchronized void purgeStaleEntries() {
		while (true) {
			KeyReference ref = (KeyReference)refQueue.poll();
			if (ref == null) {
				return;
			}
				
			K key = ref.getKey();
			if (cacheMap.get(key) == ref) {
				cacheMap.remove(key);
			}
		}
	}
	
	private Reference<V> createReference(K key, V value, ReferenceQueue<V> refQueue) {
		return new KeyReference(key, value, refQueue);
	}
	
	public V get(Object key) {
		purgeStaleEntries();
		
		Reference<V> ref = cacheMap.get(key);
		return ref == null ? null : ref.get();
	}

	public V put(K key, V value) {
		purgeStaleEntries();
		// Read before the new reference replaces the old one; it is null both for a new key and
		// for a key whose value was already collected.
		V oldValue = get(key);
		
		ReferenceQueue<V> refQueue = this.refQueue;
		KeyReference ref = new KeyReference(key, value, refQueue);
		cacheMap.put(key, ref);
		return oldValue;
	}

	public int size() {
		return cacheMap.size();
	}

	public boolean isEmpty() {
		return cacheMap.isEmpty();
	}

	public boolean containsKey(Object key) {
		return cacheMap.containsKey(key);
	}

	public boolean containsValue(Object value) {
		// The keys are copied first because each get may purge stale entries and so change the key
		// set while it is being iterated.
		for (K key : new ArrayList<K>(keySet())) {
			if (LangUtils.equal(value, get(key))) {
				return true;
			}
		}
		
		return false;
	}

	public V remove(Object key) {
		Reference<V> ref = cacheMap.remove(key);
		return ref == null ? null : ref.get();
	}

	public void putAll(Map<? extends K, ? extends V> map) {
		for (K key : map.keySet()) {
			put(key, map.get(key));
		}
	}

	public void clear() {
		cacheMap.clear();
	}

	public Set<K> keySet() {
		return cacheMap.keySet();
	}

	/**
	 * Builds a snapshot list; a value that was collected shows up as null rather than being
	 * skipped.
	 */
	public Collection<V> values() {
		List<V> list = new ArrayList(size());
		for (Reference<V> ref : cacheMap.values()) {
			list.add(ref.get());
		}
		
		return list;
	}

	public Set<Entry<K, V>> entrySet() {
		LangUtils.notImplemented();
		return null;
	}

    /**
     * Keeps the key so that purgeStaleEntries can find the mapping of an enqueued reference; the
     * key itself is held strongly.
     */
    private final class KeyReference extends WeakReference<V> {

        private K key;

        KeyReference(K key, V value, ReferenceQueue<? super V> q) {
            super(value, q);
            this.key = key;
        }

        final K getKey() {
			return key;
		}
    }

}
