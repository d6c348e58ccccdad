/*
 * Refreshable declares one refresh method; Refreshables calls it on an array or list of objects,
 * or wraps one object as a Runnable.
 */
package cm.common.util;

import java.util.List;

/**
 * Специальный интерфейс задающий контракт обновления элемента.
 */

public interface Refreshable {

    /**Данный метод обновления вызывается всякий раз, когда необходимо обновление.*/
    void refresh();


    final class Refreshables {

        /**
         * The Runnable keeps the given object and calls its refresh on every run.
         */
        private static Runnable asRunnable(final Refreshable refreshable) {
            assert refreshable != null;
            return new Runnable() {
                @Override public void run() {
                    refreshable.refresh();
                }
            };
        }

        /**
         * Refreshes in argument order; a null element throws NullPointerException.
         */
        public static void refreshAll(final Refreshable...refreshables) {
            for (Refreshable refreshable : refreshables) {
                refreshable.refresh();
            }
        }
        public static void refreshList(List<?> iterable) {
            for (Object t : iterable) {
                // instanceof is false for null and for any other type, so those elements are
                // skipped.
                if(t instanceof  Refreshable) ((Refreshable) t).refresh();
            }
        }

    }
}
