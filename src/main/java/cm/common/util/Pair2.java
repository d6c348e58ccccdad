package cm.common.util;

/**
 * Данный класс используется для хранения пары значений.
 */
public final class Pair2<T,M> {

    public T first;

    public M second;

    public Pair2(T first, M second) {
        this.first = first;
        this.second = second;
    }


}
