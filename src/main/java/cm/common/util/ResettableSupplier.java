package cm.common.util;

/**
 * @param <T> тип возвращаемого значения
 */

public interface ResettableSupplier<T> {

    /**
     * Only release and get are declared; no order between calls is fixed here.
     */
    void release();

    T get();


}
