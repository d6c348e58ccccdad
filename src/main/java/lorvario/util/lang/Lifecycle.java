package lorvario.util.lang;

/**
 * Implementations are brought up with start and shut down with stop.
 */
public interface Lifecycle {
    void start();

    void stop();

}
