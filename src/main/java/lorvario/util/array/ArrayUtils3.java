/*
 * Static helpers that hand back the given array unchanged after assert checks that its length
 * matches a companion array or list. The list variants also call get on each index of the list. A
 * set of small callback and supplier interfaces is declared alongside. Assertions run only when
 * the JVM has them enabled (-ea); without that, each helper simply returns its argument.
 */
package lorvario.util.array;

import java.util.List;

public class ArrayUtils3 {

    // <editor-fold defaultstate="collapsed" desc="interface Action2">
    public interface Action2<V, T> {

        public void run();
    }
    // </editor-fold>

    public static <V, T extends Refreshable<V>> T[] checkedArray(T[] array, V[] list) {
        // Checked only with assertions enabled; otherwise the array is returned without any
        // comparison.
        assert array.length == list.length;
        return array;
    }

    public static <V, T extends Refreshable<V>> T[] checkedList(T[] array, List<V> list) {
        int s = list.size();
        assert s == array.length;

        // Each element is fetched and the result discarded, so any exception thrown by the list's
        // get surfaces here before the array is returned.
        for (int i = 0; i < s; i++) {
            list.get(i);
        }
        return array;
    }

    public static <T, V> T[] checkedValues(T[] array, V[] list) {
        assert list.length == array.length;
        return array;
    }

    /**
     * Returns the same reference, with no copy and no check.
     */
    public static <T> T[] identity(T[] array) {
        return array;
    }

    public static <T, V> T[] checkedListSize(T[] array, List<V> list) {
        // Here the size is compared before the loop, whereas checkedList reads the size first and
        // asserts after.
        assert array.length == list.size();

        int s = list.size();
        for (int i = 0; i < s; i++) {
            list.get(i);
        }
        return array;
    }

    // <editor-fold defaultstate="collapsed" desc="Interface Task2">
    public interface Task2<V> {

        void run();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="interface Refreshable">
    public interface Refreshable<T> {

        void refresh();

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="interface Supplier">
    public interface Supplier<T> {

        /**
         * @return value
         */
        public T get();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="interface RefreshableSupplier">
    public interface RefreshableSupplier<T> extends Refreshable<T>, Supplier<T> {
    }
    // </editor-fold>

}
