/*
 * Keeps one lazily created manager that holds the configuration properties, a cache of loggers by
 * name, the logger class and a shared sink. Construction loads log.properties from the classpath
 * and then overlays system properties whose names start with "log.". Loggers are built on their
 * first lookup by name. Each gets its level from the most specific matching "priority" key, its
 * pattern and a shared stdout writer. The logger class comes from setLoggerClass, else the
 * lorvario.util.log.class system property, else Logger2, and it is fixed once the first logger is
 * created.
 */
package lorvario.util.log;

import java.io.PrintWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import lorvario.util.dataio.FileUtils;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.StringUtils;
import lorvario.util.reflect.ReflectionUtils;

/**
 * LogManager provides logs configuration, retrieving loggers by name, etc
 * 
 * 
 */
public final class LogManager
{
// ------------------------------ FIELDS ------------------------------

    public static final String CLASS_PROPERTY = "lorvario.util.log.class";
    public static final String CONFIG_RESOURCE = "classpath:log.properties";

    /** Delimiter inside log names hierarchy */
    public static final char PACKAGE_SEPARATOR = '.';

    /** Properties key for setting log priority */
    public static final String PRIORITY_KEY = "priority";

    /** Default log pattern */
    public static final String DEFAULT_PATTERN = "%date - %priority - %thread - %message";

    /**
     * The prefix is stripped, so the system property "log.priority.a.b" becomes the properties key
     * "priority.a.b".
     */
    public static final String PROPERTY_PREFIX = "log.";

    /** STDOUT writer */
    final static PrintWriter stdout = new PrintWriter(System.out);

// -------------------------- STATIC VARIABLES --------------------------

    /** Singleton reference */
    protected static LogManager instance = null;
    /**
     * Stays null until setLoggerClass or the first createLogger sets it.
     */
    Class<? extends Logger2> loggerClass;
    LogSink sink;

// ------------------------------ FIELDS ------------------------------

    int defaultLevel = Logger2.WARN_LEVEL;

    /** Loggers references */
    protected Map<String, Logger2> loggers = new HashMap<String, Logger2>();

    /**
     * Replaced by the loaded file; if loading fails it stays empty, but the system-property
     * overrides still apply.
     */
    protected Properties properties = new Properties();

// -------------------------- OTHER METHODS --------------------------

    /**
     * Performs initial properties and loggers map intialization.
     */
    protected LogManager()
    {
        // A load failure only prints to stderr, so the manager is still built and every level
        // falls back to defaultLevel.
        try
        {
            System.out.println("Loading log properties from resource: " + CONFIG_RESOURCE);
            URL resourceUrl = FileUtils.resolveUrl(CONFIG_RESOURCE);
            System.out.println("Resolved log properties resource url: " + resourceUrl);
            properties = FileUtils.loadProperties(CONFIG_RESOURCE);
        }
        catch (Exception e)
        {
            System.err.println("Failed to load log properties from resource: " + CONFIG_RESOURCE);
        }

        // override from system properties
        Properties systemProperties = System.getProperties();
        // The cast is needed because Properties exposes its keys as a Set of Object.
        for (String key : (Set<String>) (Set) systemProperties.keySet())
        {
            if (key.startsWith(PROPERTY_PREFIX))
            {
                String loggerName = key.substring(PROPERTY_PREFIX.length());
                String value = systemProperties.getProperty(key);
                // These are written after the file is loaded, so a system property wins over a
                // file entry with the same key.
                properties.put(loggerName, value);
            }
        }
    }

    /**
     * Synchronized, so concurrent first calls build only one manager.
     */
    private static synchronized LogManager getInstance()
    {
        if (instance == null)
        {
            instance = new LogManager();
        }
        return instance;
    }

    public static void setLoggerClass(Class<? extends Logger2> logClass)
    {
        // Loggers already in the cache keep their existing class.
        getInstance().loggerClass = logClass;
    }

    private static Logger2 getRootLogger()
    {
        return getLoggerByName(Logger2.ROOT_NAME);
    }

    /**
     * The check and the create run under one class-level lock, so concurrent calls for the same
     * name get the same instance.
     */
    private static synchronized Logger2 getLoggerByName(String name)
    {
        LogManager m = getInstance();
        Logger2 log = m.loggers.get(name);
        return log == null ? m.createLogger(name) : log;
    }

    public static Logger2 getLoggerByClass(Class<?> classs)
    {
        return getLoggerByName(classs.getName());
    }

    public static Logger2 getLoggerByObject(Object o)
    {
        return getLoggerByName(o.getClass().getName());
    }

    /**
     * Retrieves logger or creates new if it not found.
     * 
     * @param name
     */
    private Logger2 findLogger(String name)
    {
        Logger2 result = loggers.get(name);
        return result == null ? createLogger(name) : result;
    }

    private int getDefaultLevel()
    {
        return defaultLevel;
    }

    private void setDefaultLevel(int defaultLevel)
    {
        this.defaultLevel = defaultLevel;
    }

    /**
     * Creates logger based on name, inserting it into the loggers references map.
     * 
     * @param loggerName
     * @return new logger
     */
    private Logger2 createLogger(String loggerName)
    {
        Logger2 result = loggers.get(loggerName);
        if (result == null)
        {
            // The logger class is resolved once and then reused for every later logger.
            if (loggerClass == null)
            {
                String logClass = System.getProperty(CLASS_PROPERTY);
                if (logClass != null)
                {
                    loggerClass = ReflectionUtils.loadClass(logClass);
                }
                else
                {
                    loggerClass = Logger2.class;
                }
            }

            try
            {
                result = loggerClass.newInstance();
            }
            catch (Exception e)
            {
                LangUtils.fail("Failed to instantiate log from " + loggerClass, e);
            }
            result.sink = sink;
            result.name = loggerName;
            // For logger "a.b.C" the lookup tries "priority.a.b.C", then "priority.a.b",
            // "priority.a", "priority", and finally "WARN". An unrecognized value gives levelOf
            // -1, which isLevelEnabled treats as enabling every level.
            result.setLevel(Logger2.levelOf(lookupProperty(PRIORITY_KEY + PACKAGE_SEPARATOR + loggerName,
                    Logger2.levelName(defaultLevel))));
            result.pattern = DEFAULT_PATTERN;
            // All loggers share one PrintWriter on System.out.
            result.writer = stdout;
            loggers.put(loggerName, result);
        }

        return result;
    }

    private int lookupLevel(String loggerName)
    {
        return Logger2.levelOf(lookupProperty(PRIORITY_KEY + PACKAGE_SEPARATOR + loggerName, Logger2.levelName(defaultLevel)));
    }

    private String lookupProperty(String key, String defaultValue)
    {
        String result = properties.getProperty(key);
        if (result == null)
        {
            // The full key was already tried, so i starts one part short and each pass drops the
            // last segment. For "priority.a.b" the passes try "priority.a" and then "priority";
            // the loop stops before i reaches 0.
            List<String> propertyNames = StringUtils.splitByChar(key, PACKAGE_SEPARATOR);
            int i = propertyNames.size() - 1;
            while (result == null && i > 0)
            {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < i; j++)
                {
                    if (j > 0)
                    {
                        sb.append(PACKAGE_SEPARATOR);
                    }
                    sb.append(propertyNames.get(j));
                }
                result = properties.getProperty(sb.toString());
                i--;
            }
        }

        return result != null ? result : defaultValue;
    }

    /**
     * @return {@link #sink}
     */
    private LogSink getSink()
    {
        return sink;
    }

    /**
     * Sets {@link #sink}
     * 
     * @param logSink
     */
    private void setSink(LogSink logSink)
    {
        // The sink is pushed to the cached loggers too, so both existing and future loggers hold
        // the same sink.
        this.sink = logSink;
        for (Iterator<Logger2> i = loggers.values().iterator(); i.hasNext(); )
        {
            i.next().sink = logSink;
        }
    }
}
