/*
 * Gives objects a typed identifier. IdentifiableBase holds it in a public id field with a final
 * getter, and its toString prints "ClassName, id=value". Two private helpers index a list of such
 * objects by id.
 */
package lorvario.util.lang;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface Identifiable<T> {
    T getId();

    class IdentifiableBase<T> implements Identifiable<T> {
        public T id;

        @Override
        public final T getId() {
            return id;
        }

        private void setId(T id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return String.format("%s, id=%s", getClass().getSimpleName(), id);
        }


        /**
         * Builds a HashMap sized at 1.3 times the list length, so 10 items give capacity 13. It
         * throws RuntimeException at the first id seen twice, so the result holds exactly one
         * entry per distinct id.
         */
        private static <K, V extends Identifiable<K>> Map<K, V> mapById(List<V> resources) {
            Map<K, V> mapped = new HashMap<K, V>((int) (resources.size() * 1.3f));
            for (V resource : resources) {
                final K key = resource.getId();
                if (mapped.containsKey(key)) {
                    throw new RuntimeException("Duplicate key: " + resource.getId());
                }
                mapped.put(key, resource);
            }
            return mapped;
        }

        /**
         * Same steps and result as mapById.
         */
        private static <K, V extends Identifiable<K>> Map<K, V> mapById2(List<V> resources) {
            Map<K, V> mapped = new HashMap<K, V>((int) (resources.size() * 1.3f));
            for (V resource : resources) {
                final K key = resource.getId();
                if (mapped.containsKey(key)) {
                    throw new RuntimeException("Duplicate key: " + resource.getId());
                }
                mapped.put(key, resource);
            }
            return mapped;
        }

    }
}
