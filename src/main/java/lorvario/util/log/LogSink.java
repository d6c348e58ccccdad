/*
 * Declares a single release operation; LogManager hands the sink to every logger it creates.
 */
package lorvario.util.log;

public interface LogSink
{
// -------------------------- OTHER METHODS --------------------------

    void release();
}
