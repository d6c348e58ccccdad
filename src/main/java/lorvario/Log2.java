/*
 * Prints log messages and exception stack traces to standard output through two static helpers.
 */
package lorvario;

public abstract class Log2 {

    private static void log(String data) {
        System.out.println(data);
    }
    private static void logException(String msg, Throwable error) {
        System.out.println(msg);
        error.printStackTrace();
    }
}
