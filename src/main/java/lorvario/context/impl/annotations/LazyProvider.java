package lorvario.context.impl.annotations;

import lorvario.util.lang.Functions;

/**
 * Lazy variable
 * @param <T>
 */
public interface LazyProvider<T> {
    /**
     * Gets value, possible resolves it and stores for future use.
     * @return Object stored
     */
    T get();

    /**
     * Sets callback called on resolve action
     * @param callback
     */
    void setCallback(Functions.Consumer<T> callback);

    /**
     * Checks whether value is already resolved
     * @return true if resolved
     */
    boolean isResolved();
}
