package lorvario.util.lang;

/**
 * The bean context calls stop on a bean it has just created and start on a bean it destroys.
 */
public interface Lifecycle {
    void start();

    void stop();

}
