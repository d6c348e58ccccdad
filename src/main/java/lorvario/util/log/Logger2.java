package lorvario.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import lorvario.util.lang.LangUtils;

/**
 * Base logger that formats entries with pattern and prints them to writer; subclasses redirect
 * output by overriding writeLine. LogManager fills sink, name, level, pattern and writer.
 */
public class Logger2
{
// ------------------------------ FIELDS ------------------------------

    /** Root log name */
    public static final String ROOT_NAME = "ROOT";

    /** Debug priority level */
    public static final int DEBUG_LEVEL = 0;

    /** Info priority level */
    public static final int INFO_LEVEL = 1;

    /** Warn priority level */
    public static final int WARN_LEVEL = 2;

    /** Error priority level */
    public static final int ERROR_LEVEL = 3;

    /** Fatal priority level */
    public static final int FATAL_LEVEL = 4;

    /** Debug priority label */
    public static final String DEBUG_NAME = "DEBUG";

    /** Information priority label */
    public static final String INFO_NAME = "INFO";

    /** Warning priority label */
    public static final String WARN_NAME = "WARN";

    /** Error priority label */
    public static final String ERROR_NAME = "ERROR";

    /** Unrecoverable error priority label */
    public static final String FATAL_NAME = "FATAL";

    public static final String SEPARATOR = " - ";

    public static final String DATE_PLACEHOLDER = "%date";
    public static final String PRIORITY_PLACEHOLDER = "%priority";
    public static final String THREAD_PLACEHOLDER = "%thread";
    public static final String MESSAGE_PLACEHOLDER = "%message";

    /**
     * Array index equals the level constant; levelName, levelOf and formatMessage rely on this
     * order.
     */
    public static final String[] LEVEL_NAMES = new String[] { DEBUG_NAME, INFO_NAME, WARN_NAME, ERROR_NAME,
            FATAL_NAME };

    LogSink sink;
    private long startTime;
    String name;
    String pattern;

    /** Writer used by this log */
    PrintWriter writer;

    /** Priority level of this log */
    protected int level;
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
    private Date date = new Date();

// -------------------------- OTHER METHODS --------------------------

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
        this.sink = logSink;
    }

    /**
     * @return {@link #name}
     */
    private String getName()
    {
        return name;
    }

    /**
     * Sets {@link #name}
     * 
     * @param name
     */
    private void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return {@link #pattern}
     */
    private String getPattern()
    {
        return pattern;
    }

    /**
     * Sets {@link #pattern}
     * 
     * @param pattern
     */
    private void setPattern(String pattern)
    {
        this.pattern = pattern;
    }

    /**
     * @return {@link #writer}
     */
    private PrintWriter getWriter()
    {
        return writer;
    }

    /**
     * Sets {@link #writer}
     * 
     * @param writer
     */
    private void setWriter(PrintWriter writer)
    {
        this.writer = writer;
    }

    /**
     * @return {@link #dateFormat}
     */
    private SimpleDateFormat getDateFormat()
    {
        return dateFormat;
    }

    /**
     * Sets {@link #dateFormat}
     * 
     * @param dateFormat
     */
    private void setDateFormat(SimpleDateFormat dateFormat)
    {
        this.dateFormat = dateFormat;
    }

    /**
     * @return {@link #level}
     */
    private int getLevel()
    {
        return level;
    }

    /**
     * Sets {@link #level}
     * 
     * @param level
     */
    public final void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * Level is a threshold: an entry passes when its level is at or above it, e.g. WARN (2) lets
     * WARN, ERROR and FATAL through.
     */
    public final boolean isLevelEnabled(int aLevel)
    {
        return level <= aLevel;
    }

    public final boolean isDebugEnabled()
    {
        return level <= DEBUG_LEVEL;
    }

    public final boolean isInfoEnabled()
    {
        return level <= INFO_LEVEL;
    }

    public static String levelName(int level)
    {
        // Valid only for 0..4; any other value throws.
        return LEVEL_NAMES[level];
    }

    public static int levelOf(String name)
    {
        // Stays -1 when nothing matches, including a null name; as a threshold, -1 lets every
        // level through.
        int result = -1;
        // The bound 5 is the length of LEVEL_NAMES; the loop stops at the first match.
        for (int i = 0; result == -1 && i < 5; i++)
        {
            if (LEVEL_NAMES[i].equalsIgnoreCase(name))
            {
                result = i;
            }
        }
        return result;
    }

    /**
     * Outputs entry with {@link #DEBUG_LEVEL}
     * 
     * @param line entry
     */
    public final void debug(Object line, Object... params)
    {
        if (isDebugEnabled())
        {
            writeEntry(DEBUG_LEVEL, line, null, params);
        }
    }

    public final void debugWithThrowable(Object line, Throwable t, Object... params)
    {
        if (isDebugEnabled())
        {
            writeEntry(DEBUG_LEVEL, line, t, params);
        }
    }

    /**
     * Outputs entry with {@link #INFO_LEVEL}
     * 
     * @param line entry
     */
    public final void info(Object line, Object... params)
    {
        if (isInfoEnabled())
        {
            writeEntry(INFO_LEVEL, line, null, params);
        }
    }

    public final void infoWithThrowable(Object line, Throwable t, Object... params)
    {
        if (isInfoEnabled())
        {
            writeEntry(INFO_LEVEL, line, t, params);
        }
    }

    /**
     * Outputs entry with {@link #ERROR_LEVEL}
     * 
     * @param line entry
     */
    public final void error(Object line, Object... params)
    {
        // There is no check here, but writeEntry still compares against the threshold.
        writeEntry(ERROR_LEVEL, line, null, params);
    }

    public final void errorWithThrowable(Object line, Throwable t, Object... params)
    {
        writeEntry(ERROR_LEVEL, line, t, params);
    }

    /**
     * Outputs entry with {@link #FATAL_LEVEL}
     *
     * @param line entry
     */
    public final void fatal(Object line, Object... params)
    {
        writeEntry(FATAL_LEVEL, line, null, params);
    }

    public final void fatalWithThrowable(Object line, Throwable t, Object... params)
    {
        writeEntry(FATAL_LEVEL, line, t, params);
    }

    /**
     * Outputs entry with {@link #DEBUG_LEVEL} without checking {@link #isDebugEnabled()} first.
     *
     * @param line entry
     */
    public final void debugUnchecked(Object line, Throwable t, Object... params)
    {
        // writeEntry still applies the threshold, so the entry is written only when debug is
        // enabled.
        writeEntry(DEBUG_LEVEL, line, t, params);
    }

    /**
     * Outputs entry with {@link #WARN_LEVEL}
     * 
     * @param line entry
     */
    public final void warn(Object line, Object... params)
    {
        writeEntry(WARN_LEVEL, line, null, params);
    }

    public final void warnWithThrowable(Object line, Throwable t, Object... params)
    {
        writeEntry(WARN_LEVEL, line, t, params);
    }

    public final void log(int level, Object line, Object... params)
    {
        if (isLevelEnabled(level))
        {
            writeEntry(level, line, null, params);
        }
    }

    private void logWithThrowable(int level, Object line, Throwable t, Object... params)
    {
        if (isLevelEnabled(level))
        {
            writeEntry(level, line, t, params);
        }
    }

    private synchronized String currentTimestamp()
    {
        date.setTime(System.currentTimeMillis());
        return dateFormat.format(date);
    }

    private void writeEntry(int priority, Object message, Throwable t, Object... params)
    {
        // With params, message is a String.format pattern and must not be null; without params it
        // is used verbatim, so a literal '%' is kept.
        if (!LangUtils.isEmpty(params))
        {
            message = String.format(message.toString(), params);
        }

        if (level <= priority)
        {
            writeLine(priority, formatMessage(message, priority));
            // The stack trace goes out as a second entry with the same priority and pattern.
            if (t != null)
            {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                t.printStackTrace(printWriter);
                printWriter.close();
                writeLine(priority, formatMessage(stringWriter.toString(), priority));
            }
            // writer must be set even when writeLine is overridden, because the flush happens
            // here.
            writer.flush();
        }
    }

    protected void writeLine(int priority, String entry)
    {
        writer.println(entry);
    }

    private String formatMessage(Object message, int priority)
    {
        String line = pattern;
        // Each call takes its own timestamp, so a stack trace entry may show a later time than its
        // message.
        // The message is substituted last, so placeholder text inside it stays literal; a null
        // message becomes empty.
        return line.replace(DATE_PLACEHOLDER, currentTimestamp()).replace(THREAD_PLACEHOLDER,
                Thread.currentThread().getName()).replace(PRIORITY_PLACEHOLDER, LEVEL_NAMES[priority]).replace(
                MESSAGE_PLACEHOLDER, message == null ? "" : message.toString());
    }

    @Override
    public String toString()
    {
        return "Log@" + hashCode() + ", priority=" + level + "";
    }

    public final void resetTimer()
    {
        startTime = System.currentTimeMillis();
    }

    public final long elapsedMillis()
    {
        // Before the first resetTimer, startTime is 0 and this returns the epoch milliseconds.
        return System.currentTimeMillis() - startTime;
    }
}
