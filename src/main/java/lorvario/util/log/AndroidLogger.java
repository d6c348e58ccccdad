/*
 * Sends each formatted log line to the android.util.Log methods that match its level, using the
 * logger's inherited name as the tag. Loading the class runs init(), which finds the four static
 * Log methods by reflection and then registers this class with LogManager, so loggers created
 * after loading become AndroidLogger instances. writeLine overrides the Logger2 hook, so level
 * filtering and formatting stay in Logger2.
 */
package lorvario.util.log;

import java.lang.reflect.Method;

import lorvario.util.reflect.ReflectionUtils;

/**
 * Writes entries through android.util.Log, whose methods are looked up by reflection in init(),
 * which runs when the class loads.
 */
public class AndroidLogger extends Logger2
{
// ------------------------------ FIELDS ------------------------------

    static final int MAX_CHUNK_SIZE = 4096;

    /**
     * These stay null until the static initializer runs init().
     */
    static Method infoMethod;
    static Method debugMethod;
    static Method warnMethod;
    static Method errorMethod;

    static
    {
        init();
    }

// -------------------------- STATIC METHODS --------------------------

    /**
     * Resolves android.util.Log output methods via reflection and registers this class as logger class.
     */
    private static void init()
    {
        Class<?> logClass = ReflectionUtils.loadClass("android.util.Log");
        // The (String tag, String msg) signature of each Log output method.
        Class<?>[] paramTypes = new Class[] { String.class, String.class };
        infoMethod = ReflectionUtils.findMethod(logClass, "i", paramTypes);
        debugMethod = ReflectionUtils.findMethod(logClass, "d", paramTypes);
        warnMethod = ReflectionUtils.findMethod(logClass, "w", paramTypes);
        errorMethod = ReflectionUtils.findMethod(logClass, "e", paramTypes);
        // This runs last, after all four methods are resolved, and it affects only loggers that
        // LogManager creates later.
        LogManager.setLoggerClass(AndroidLogger.class);
    }

// -------------------------- OTHER METHODS --------------------------

    @Override
    protected final void writeLine(int level, String entry)
    {
        // Any level outside DEBUG..FATAL matches no case and is dropped without output.
        switch (level)
        {
            case Logger2.DEBUG_LEVEL:
                writeChunked(debugMethod, entry);
                break;
            case Logger2.INFO_LEVEL:
                writeChunked(infoMethod, entry);
                break;
            case Logger2.WARN_LEVEL:
                writeChunked(warnMethod, entry);
                break;
            case Logger2.ERROR_LEVEL:
            case Logger2.FATAL_LEVEL:
                writeChunked(errorMethod, entry);
                break;
        }
    }

    private void writeChunked(Method method, String entry)
    {
        // A 10000-char entry is split into 0..4096, 4096..8192 and 8192..10000, which gives three
        // calls with 4096, 4096 and 1808 chars.
        if (entry.length() <= MAX_CHUNK_SIZE)
        {
            // The target is null because the Log methods are static.
            ReflectionUtils.invokeMethod(method, null, name, entry);
        }
        else
        {
            for (int i = 0, len = entry.length(); i < len; i += MAX_CHUNK_SIZE)
            {
                // Each substring is at most MAX_CHUNK_SIZE long, so the recursive call always
                // takes the single-call branch.
                writeChunked(method, entry.substring(i, Math.min(len, i + MAX_CHUNK_SIZE)));
            }
        }
    }
}
