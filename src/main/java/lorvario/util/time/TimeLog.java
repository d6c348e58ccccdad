/*
 * Records nested, per-thread timing spans in a single shared instance and renders them as an HTML
 * timeline when used as an HTTP handler. startEvent pushes a new Event under the calling thread's
 * current event, creating a top-level event for a thread the first time it is seen. endEvent
 * stamps the end time and moves the thread back to the parent. Both static calls and handle share
 * the events list and threadEvents map under the TimeLog class lock. While enabled is false both
 * calls return at once and startEvent returns null. All offsets in the output are measured from
 * rootEvent's begin time.
 */
package lorvario.util.time;

import java.io.IOException;
import java.io.Writer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvario.util.dataio.FileUtils;
import lorvario.util.lang.AbstractEntity;
import lorvario.util.lang.LangUtils;
import lorvario.util.lang.StringUtils;
import lorvario.util.net.http.HttpHandler;
import lorvario.util.net.http.HttpRequest;
import lorvario.util.net.http.HttpResponse2;

public class TimeLog implements HttpHandler {

    /**
     * Created lazily by getInstance; Event offsets read rootEvent through it, so it must exist
     * before getStartOffset is called.
     */
    static TimeLog instance;

    private static final String NEWLINE = "\r\n";

    /**
     * Top-level event of the first thread that started an event; set once and used as the zero
     * point for all offsets and the tick ruler.
     */
    Event rootEvent;

    boolean enabled;

    public static class Event extends AbstractEntity {

        private static final long serialVersionUID = 3378347243867345818L;

        /**
         * Tree links are transient, so serialization skips them; children stays null until the
         * first child is added.
         */
        public transient Event parent;
        public transient List<Event> children;

        public long beginTime;
        public String data[];
        /**
         * Zero means the event is still open, which getDuration and getElapsed report as -1.
         */
        public long endTime;
        public String id;

        public String threadName;

        public final int getDepth() {
            // A thread's top-level event has depth 0 and its direct children depth 1; the depth
            // picks the CSS class b0 to b11.
            return parent == null ? 0 : parent.getDepth() + 1;
        }

        public final long getDuration() {
            // Example: begin 1,000,000 and end 4,500,000 give 3,500,000 ns.
            return  endTime == 0 ? -1 : endTime - beginTime;
        }

        private Event findNextSibling() {
            Event res = null;
            if (parent != null) {
                int index = parent.children.indexOf(this);
                if (index < parent.children.size() - 1) {
                    res = parent.children.get(index + 1);
                }
            }
            return res;
        }

        /**
         * Climbs through the ancestors until one has a later sibling and returns that sibling, or
         * null once the top is reached.
         */
        private Event findNextInTree() {
            Event res = null;
            Event temp = this;
            while(temp.parent!=null) {
                res = temp.findNextSibling();
                if (res != null) {
                    break;
                }
                temp = temp.parent;
            }
            return res;
        }

        /**
         * Expects a non-null parent; getGapBefore checks this first.
         */
        private Event findPreviousSibling() {
            int index = parent.children.indexOf(this);
            Event res;
            if (index > 0) {
                res = parent.children.get(index - 1);
            } else {
                res = null;
            }
            return res;
        }

        private long getGapBefore() {
            // Measured from the previous sibling's end, or from the parent's begin for a first
            // child; -1 for a top-level event.
            return parent == null ? -1 :
                    findPreviousSibling() != null ?
                    beginTime - findPreviousSibling().endTime :
                    beginTime - parent.beginTime;
        }

        private long getGapAfter() {
            // Measured to the next sibling's begin, or else to the parent's next sibling's begin;
            // stays -1 when neither exists.
            long res = -1;
            if (parent != null) {
                if (findNextSibling() != null) {
                    res = findNextSibling().beginTime - endTime;
                } else {
                    if (parent != null && parent.findNextSibling() != null) {
                        res = parent.findNextSibling().beginTime - endTime;
                    }
                }
            }
            return res;
        }

        {
            // Runs for every new Event, so the begin time is construction time, for top-level
            // events as well.
            beginTime = System.nanoTime();
        }

        public final long getStartOffset() {
            // Relative to the first thread's top-level event, so events on other threads share one
            // time axis.
            return beginTime - instance.rootEvent.beginTime;
        }

        private long getEndOffset() {
            return endTime - instance.rootEvent.beginTime;
        }

        private long getElapsed() {
            return endTime == 0 ? -1 : endTime - beginTime;
        }

    }

    /**
     * Holds only the per-thread top-level events, in the order threads were first seen; nested
     * events are reached through children.
     */
    List<Event> events = new ArrayList<Event>();

    /**
     * Maps each thread to its innermost open event, or to its top-level event when none is open;
     * entries are never removed.
     */
    Map<Thread, Event> threadEvents = new HashMap<Thread, Event>();

    /**
     * Pixels per millisecond used by toPixels and by the tick ruler.
     */
    int scale = 5;

    private TimeLog() {
    }

    /**
     * Synchronized on the class, the same lock the static start and end calls take.
     */
    private static synchronized TimeLog getInstance() {
        if (instance == null) {
            instance = new TimeLog();
        }
        return instance;
    }

    public static synchronized Event startEvent(String eventId, String... data) {
        TimeLog instance = getInstance();
        if (!instance.enabled) {
            return null;
        }
        return instance.startThreadEvent(eventId, data);
    }

    private Event startThreadEvent(String eventId, String[] data) {
        if (!enabled) {
            return null;
        }
        Thread currentThread = Thread.currentThread();
        // A thread with no entry gets a top-level event first, which the new event then nests
        // under.
        Event parent = threadEvents.get(currentThread);
        if (parent == null) {
            parent = new Event();
            if (rootEvent == null) {
                rootEvent = parent;
            }
            parent.threadName = currentThread.getName();
            events.add(parent);
        }
        Event event = new Event();
        event.threadName = Thread.currentThread().getName();
        event.id = eventId;
        event.data = data;
        event.parent = parent; // set to the thread's current event
        if (parent.children == null) {
            parent.children = new ArrayList<Event>();
        }
        parent.children.add(event);
        // The new event becomes the thread's current one, so the next start on this thread nests
        // under it.
        threadEvents.put(currentThread, event);
        return event;
    }

    public static synchronized void endEvent(Event event) {
        TimeLog instance = getInstance();
        if (!instance.enabled) {
            return;
        }
        Thread thread = Thread.currentThread();
        Event last = instance.threadEvents.get(thread);
        Thread lastThread = thread;
        // When the event is not the calling thread's current one, the other threads' current
        // events are searched, so an event can be ended from a thread other than the one that
        // started it.
        if (last != event) {
            for (Thread t : instance.threadEvents.keySet()) {
                Event e = instance.threadEvents.get(t);
                if (e == event) {
                    last = e;
                    lastThread = t;
                    break;
                }
            }
        }
        // This check and the one below run only when JVM assertions are enabled.
        assert event.equals(last): "Expected event: " + event + ", actual: " + last;
        last.endTime = System.nanoTime();
        assert last.parent != null;
        // Moves that thread back to the parent, so its next event becomes a sibling of the ended
        // one.
        instance.threadEvents.put(lastThread, last.parent);
    }

    /**
     * Same steps as endEvent, applied to this object without taking the class lock.
     */
    private void endThreadEvent(Event event) {
        if (!enabled) {
            return;
        }
        Thread thread = Thread.currentThread();
        Event last = threadEvents.get(thread);
        Thread lastThread = thread;
        if (last != event) {
            for (Thread t : threadEvents.keySet()) {
                Event e = threadEvents.get(t);
                if (e == event) {
                    last = e;
                    lastThread = t;
                    break;
                }
            }
        }
        assert event.equals(last): "Expected event: " + event + ", actual: " + last;
        last.endTime = System.nanoTime();
        assert last.parent != null;
        threadEvents.put(lastThread, last.parent);
    }

    /**
     * Flattens the tree in depth-first pre-order, leaving out parentEvent itself: a thread with
     * children A (holding A1) and B gives [A, A1, B].
     */
    private static List<Event> collectEvents(Event parentEvent, List<Event> result) {
        if (result == null) {
            result = new ArrayList<Event>();
        }
        if (parentEvent.children != null) {
            for (Event event : parentEvent.children) {
                result.add(event);
                if (!LangUtils.isEmpty(event.children)) {
                    collectEvents(event, result);
                }
            }
        }
        return result;
    }

    /**
     * Precision is chosen by formatTime from the magnitude of the time.
     */
    DecimalFormat wholeFormat = new DecimalFormat("###,###,##0");
    DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");
    DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000");

    private Writer writeHtml(Writer writer) throws IOException {
        writer.append("<style>");
        writer.append(NEWLINE);
        String h1 = "420px";
        {
            String h = "388px";
            writer.append(".thread {position: relative; height: ").append(h1).append("}").append(NEWLINE);
            writer.append(".t {position: absolute; top: ").append(h).append("; border-left: 1px solid #000000; border-bottom: 1px solid #000000; font-family: serif; font-size: 12px;}").append(NEWLINE);
            writer.append(".b {position: absolute; border: 1px solid #000000; font-family: serif; font-size: 12px; word-wrap: break-word;}").append(NEWLINE);
            // One class per depth: for i = 2 the top is 64px, the height 392 - 64 - 8 = 320px and
            // the colour rgb(216,239,216), so deeper events sit lower and darker.
            final int colorSize = 12;
            for (int i = 0; i < colorSize; i++) {
                writer.append(".b").append(String.valueOf(i)).append(" {top: ").
                        append(String.valueOf(32 * i)).append("px; height: ").
                        append(String.valueOf(392 - 32 * i - 8)).
                        append("px; background-color: rgb(").
                        append(String.valueOf(230 - 7 * i)).
                        append(',');
                writer.append(String.valueOf(255 - 8 * i)).
                        append(',').
                        append(String.valueOf(230 - 7 * i)).append(");}");
                writer.append(NEWLINE);
            }
        }
        writer.append("</style>").append(NEWLINE);
        // Timestamp of when the page was rendered.
        writer.append(new Date().toString()).append("<br>").append(NEWLINE);
        for (Event thread : instance.events) {
            writer.append("<div class=\"thread\"><strong>").append(thread.threadName).append("</strong>").append(NEWLINE);
            writer.append("<div>").append(NEWLINE);
            List<Event> events = collectEvents(thread, null);
            for (Event event : events) {
                // An open event's duration of -1 ns becomes 0 px, because -1 / 1,000,000 truncates
                // to 0.
                int width = toPixels(event.getDuration());
                String extra = LangUtils.isEmpty(event.data) ?
                        "" : ':' + StringUtils.joinWithComma(event.data);
                String title = event.id + extra + " (" + formatTime(event.getStartOffset()) + " : " + formatTime(event.getDuration()) + ')';
                // Text is shown inside the box only above 40 px, which at scale 5 means at least 9
                // whole milliseconds; shorter boxes show "..." and keep the details in the title
                // tooltip.
                String html = width > 40 ?
                        event.id + extra + "<br>" +
                        formatTime(event.getStartOffset()) + " : " + formatTime(event.getDuration()) : "...";
                writer.append("<div title=\"").
                        append(title).
                        append("\" class='b b").
                        append(String.valueOf(event.getDepth())).
                        append("' style='left: ").
                        append(String.valueOf(toPixels(event.getStartOffset()))).
                        append("px; width: ").append(String.valueOf(width)).
                        append("px'>").
                        append(html).
                        append("</div>").
                        append(NEWLINE);
            }
            writer.append("</div>").append(NEWLINE);
            writer.append("<div>").append(NEWLINE);
            // The last event in pre-order order; a top-level event is created together with its
            // first child.
            Event lastEvent = events.get(events.size() - 1);
            // Milliseconds from the root's begin to the last event's end, or to its start while it
            // is open; a 1.25 s span gives 1250, so labels 0, 100, ... 1200 are drawn, each 500 px
            // wide.
            int ticks = (int) (lastEvent.endTime > 0 ?
                    (lastEvent.endTime - instance.rootEvent.beginTime) / 1000000 :
                    lastEvent.getStartOffset() / 1000000);
            for (int s = 0; s < ticks; s += 100) {
                writer.append("<div class='t' style='width: ").append(String.valueOf(scale * 100)).
                        append("px; left: ").append(String.valueOf(scale * s)).append("'>").append(String.valueOf(s)).append("</div>").
                        append(NEWLINE);
            }
            writer.append("</div>").append(NEWLINE);
            writer.append("</div>").append(NEWLINE);
        }
        return writer;
    }

    private int toPixels(long nanos) {
        // Truncates to whole milliseconds before scaling: 2,700,000 ns gives 2 ms, then 10 px.
        return (int) (nanos / 1000000 * scale);
    }

    private String formatTime(long time) {
        // Takes nanoseconds and prints milliseconds, with fewer decimals as the value grows:
        // 25,000,000 gives "25.00" and 1,500,000,000 gives "1,500".
        return time > 1000000000L ? wholeFormat.format(time / 1000000d) :
               time > 100000000L ? oneDecimalFormat.format(time / 1000000d) :
               time > 10000000L ? twoDecimalFormat.format(time / 1000000d) :
               time > 1000000L ? threeDecimalFormat.format(time / 1000000d) :
               fourDecimalFormat.format(time / 1000000d);
    }

    private void writeFile(String filename) throws IOException {
        // Resolves the name through FileUtils, writes the page and closes the writer quietly.
        FileUtils.closeQuietly(writeHtml(FileUtils.openWriter(FileUtils.resolveSystemPath(filename))));
    }

    public static boolean isEnabled() {
        // Calling this creates the shared instance if it does not exist yet.
        TimeLog timeLog = getInstance();
        return timeLog.enabled;
    }

    private boolean isActive() {
        return enabled;
    }

    private void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    private void resetEvents() {
        // Clears only the top-level events' children and restarts their begin times; threadEvents
        // is left as it is.
        for (Event event : events) {
            event.children.clear();
            event.beginTime = System.nanoTime();
        }
    }

    @Override
    public final void handle(HttpRequest request, HttpResponse2 response) throws IOException {
        TimeLog timeLog = this;
        // Rendering holds the class lock, so no start or end call changes the tree while the page
        // is written.
        synchronized (TimeLog.class) {
            timeLog.writeHtml(response.getWriter());
        }
    }

    private List<Event> getEvents() {
        return events;
    }

}
