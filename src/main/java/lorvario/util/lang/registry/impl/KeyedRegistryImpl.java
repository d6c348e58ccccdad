/*
 * List whose elements are also indexed by their getId() in a HashMap, kept in step through the
 * list's afterAdd and afterRemove hooks, so key lookups need no scan of the list. The key rules, a
 * non-null id and no key or entity indexed twice, are checked by assertions.
 */
package lorvario.util.lang.registry.impl;

import java.util.HashMap;

import lorvario.util.lang.Identifiable;
import lorvario.util.lang.registry.KeyedRegistry;

public class KeyedRegistryImpl<T extends Identifiable<K>, K> extends EditableListImpl<T> implements KeyedRegistry<T, K> {

    /**
     * Maps getId() to the entity; filled in afterAdd and emptied in afterRemove and clear, so key
     * lookups see an element only while it is stored.
     */
    HashMap<K, T> keyIndex = new HashMap<K, T>();

    @Override
    protected final void afterRemove(T entity, int index) {
        assert keyIndex.containsKey(entity.getId());
        assert keyIndex.containsValue(entity);
        assert keyIndex.get(entity.getId()) == entity;

        keyIndex.remove(entity.getId());
    }

    protected final void afterAdd(T entity, int index) {
        assert entity.getId() != null;
        assert !keyIndex.containsKey(entity.getId());
        assert !keyIndex.containsValue(entity);

        // Indexed after storage but before onAdded listeners run, so they can already find the
        // entity by key.
        keyIndex.put(entity.getId(), entity);
    }

    @Override
    protected final void beforeAdd(T entity) {
        assert entity.getId() != null;
        assert !keyIndex.containsKey(entity.getId());
        assert !keyIndex.containsValue(entity);
    }

    private void unindex(T entity) {
        assert keyIndex.containsKey(entity.getId());
        assert keyIndex.containsValue(entity);
        assert keyIndex.get(entity.getId()) == entity;

        keyIndex.remove(entity.getId());
    }

    private void validateNewKey(T entity) {
        assert entity.getId() != null;
        assert !keyIndex.containsKey(entity.getId());
        assert !keyIndex.containsValue(entity);
    }

    private void index(T entity) {
        assert entity.getId() != null;
        assert !keyIndex.containsKey(entity.getId());
        assert !keyIndex.containsValue(entity);

        keyIndex.put(entity.getId(), entity);
    }

    public final T get(K id) {
        T entity = keyIndex.get(id);
        if (entity == null) {
            // Unlike find, a missing key throws NullPointerException rather than returning null.
            throw new NullPointerException("Element not found for id=" + id);
        }
        return entity;
    }

    @Override
    public final T find(K id) {
        return keyIndex.get(id);
    }

    @Override
    public final boolean containsKey(K key) {
        return keyIndex.containsKey(key);
    }

    @Override
    public final T removeByKey(K id) {
        // An unknown key throws here before anything changes.
        T entity = get(id);
        remove(entity);
        return entity;
    }

    public final void clear() {
        super.clear();
        keyIndex.clear();
    }

    @Override
    public final boolean containsEntity(T entity) {
        // Checks list membership by equality, not the key index.
        return super.contains(entity);
    }

    /**
     * Example: with {a→e} and e.getId() now returning b, rekey(e, a, false) leaves {b→e}, and with
     * keepOldMapping it leaves {a→e, b→e}. Throws if getId() is already a key or if newKey does
     * not map to this entity.
     */
    public final void rekey(T entity, K newKey, boolean keepOldMapping) {
        if (keyIndex.containsKey(entity.getId())) {
            throw new IllegalArgumentException("Duplicate key: " + entity.getId());
        }
        T oldEntity = keyIndex.remove(newKey);
        if (oldEntity != entity) {
            throw new IllegalArgumentException("Entity was not mapped by key: " + newKey);
        }

        // update key index
        keyIndex.put(entity.getId(), entity);
        if (keepOldMapping) {
            keyIndex.put(newKey, entity);
        }
    }

}
