package cm.common.util;

/**
 * Данный класс используется для хранения пары значений.
 */
public final class Pair2<T,M> {

    public T first;

    public M second;

    /**
     * Private, so no code outside this class can create a pair.
     */
    private Pair2(T first, M second) {
        this.first = first;
        this.second = second;
    }


}
