/*
 * Records nested timing events per thread as a tree and renders them as an HTML timeline, which it
 * also serves as an HTTP handler. Callers call enable first. After that, each startEvent adds a
 * child under that thread's current event, and each endEvent stamps the end time and moves that
 * thread's cursor back to the parent. The static entry points are synchronized on the class, and
 * handle takes that same lock while writing. The first thread root ever created becomes root, and
 * its start time is the zero point for every relative offset and pixel position.
 */
package cm.common.util.profile;

import cm.common.util.array.ArrayUtils;
import cm.common.util.debug.StringUtils;
import cm.common.util.io.IoUtils;
import cm.common.util.http.HttpHandler;
import cm.common.util.http.HttpResponse2;

import java.io.IOException;
import java.io.Writer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profiler implements HttpHandler {
  /**
   * Shared singleton, also read directly by TraceEvent to reach the global root's start time.
   */
  static Profiler instance;
  
  private static final String NEWLINE = "\r\n";
    
  public static class TraceEvent {
    public String threadName;
    public String label;
    public String[] args;
    public long startTime;
    public long endTime;
    
    {
      // The instance initializer stamps the start, so an event starts at the moment beginEvent
      // constructs it.
      startTime = System.nanoTime();
    }
    
    /**
     * The parent and children links form each thread's tree, and a thread root has no parent.
     */
    public transient TraceEvent parent;
    public transient List<TraceEvent> children;
    
    /**
     * Counts ancestors recursively, so a direct child of a thread root has depth 1; writeHtml uses
     * this to pick the .bN style class.
     */
    public final int depth() {
      return parent == null ? 0 : 1 + parent.depth();
    }
    
    public final long duration() {
      // An endTime of zero means the event has not ended, which is reported as -1.
      return (endTime == 0) ? -1 : endTime - startTime;
    }
    
    public final long relativeStart() {
      // Nanoseconds since the first thread root started; this relies on instance and root being
      // set, which holds once any event has begun.
      return startTime - instance.root.startTime;
    }
    
    private TraceEvent nextSibling() {
      TraceEvent result = null;
      if (parent != null) {
        final int indexOf = parent.children.indexOf(this);
        // The last child, and any event without a parent, yields null.
        if (indexOf < parent.children.size() - 1) {
          result = parent.children.get(indexOf + 1);
        }
      }
      return result;
    }
    
    // Walks up the ancestors until one of them has a following sibling.
    private TraceEvent nextSiblingOfAncestor() {
      TraceEvent next = this;
      while (next.parent != null) {
        final TraceEvent sibling = next.nextSibling();
        if (sibling != null) {
          return sibling;
        }
        next = next.parent;
      }
      return null;
    }
    
    private TraceEvent previousSibling() {
      // Precondition: parent is non-null, which gapBefore checks before calling this.
      final int indexOf = parent.children.indexOf(this);
      return indexOf > 0 ? parent.children.get(indexOf - 1) : null;
    }
    
    private long gapBefore() {
      // Example: if the previous sibling ended at 500 and this event starts at 800, the gap is
      // 300; a first child measures from its parent's start instead.
      return parent == null ? -1 : previousSibling() != null ? startTime - previousSibling().endTime : startTime - parent.startTime;
    }
    
    private long gapAfter() {
      long result = -1;
      if (parent != null) {
        // Measures to the next sibling's start, else to the parent's next sibling's start, else
        // returns -1.
        if (nextSibling() != null) {
          result = nextSibling().startTime - endTime;
        }
        else if (parent.nextSibling() != null) {
          result = parent.nextSibling().startTime - endTime;
        }
      }
      return result;
    }
    
    private long endOffset() {
      return endTime - instance.root.startTime;
    }
    
    private long elapsed() {
      return (endTime == 0) ? -1 : endTime - startTime;
    }
  }
  
  TraceEvent root;
  boolean enabled;
  /**
   * One unlabeled root per thread, in the order of each thread's first event; the report draws
   * threads in this order.
   */
  List<TraceEvent> threadRoots = new ArrayList<TraceEvent>();
  /**
   * Holds each thread's innermost open event, or its root when none is open.
   */
  Map<Thread, TraceEvent> currentByThread = new HashMap<Thread, TraceEvent>();

  private Profiler() {}

  public static final synchronized Profiler getInstance() {
    if (instance == null) {
      instance = new Profiler();
    }
    return instance;
  }
  
  public static synchronized TraceEvent startEvent(final String category, final String... args) {
    return getInstance().beginEvent(category, args);
  }
  
  private TraceEvent beginEvent(final String category, final String[] args) {
    if (!enabled) {
      // While disabled no event is made, and endEvent on the returned null is ignored because
      // finishEvent also checks enabled.
      return null;
    }
        
    final Thread currentThread = Thread.currentThread();
    TraceEvent current = currentByThread.get(currentThread);
    // The first event on a thread creates that thread's root, and the very first root also becomes
    // the global root.
    if (current == null) {
      current = new TraceEvent();
      if (root == null) {
        root = current;
      }
      current.threadName = currentThread.getName();
      this.threadRoots.add(current);
    }
    
    final TraceEvent event = new TraceEvent();
    event.threadName = Thread.currentThread().getName();
    event.label = category;
    event.args = args;
    event.parent = current;
    if (current.children == null) {
      current.children = new ArrayList<TraceEvent>();
    }
    current.children.add(event);
    // The new event becomes the thread's current one, so nested startEvent calls attach beneath
    // it.
    currentByThread.put(currentThread, event);
    return event;
  }
  
  public static synchronized void endEvent(final TraceEvent event) {
    getInstance().finishEvent(event);
  }
  
  private void finishEvent(final TraceEvent event) {      
    if (enabled) {  
      final Thread th = Thread.currentThread();
      TraceEvent current = currentByThread.get(th);
      Thread caller = th;
      // When the event is not the caller's current one, the loop looks for the thread whose
      // current event it is; if none matches, current stays the caller's.
      if (current != event) {
        // The event may have been started on another thread.
        for (final Thread nextThread : currentByThread.keySet()) {
          final TraceEvent nextEvent = currentByThread.get(nextThread);
          if (nextEvent == event) {
            caller = nextThread;
            current = nextEvent;
            break;
          }
        }
      }
      
      // These asserts run only with assertions enabled; events must end innermost first.
      assert event.equals(current) : "Expected event: " + event.label + ", actual: " + current.label;
      current.endTime = System.nanoTime();

      assert current.parent != null;
      // Restores the cursor on the thread that owned the event, not necessarily the one ending it.
      currentByThread.put(caller, current.parent);
    }
  }

  /**
   * Builds a pre-order depth-first list, with each child before its descendants; a null result0
   * starts a new list.
   */
  private static List<TraceEvent> flattenEvents(final TraceEvent root, final List<TraceEvent> result0) {
    final List<TraceEvent> result = result0 == null ? new ArrayList<TraceEvent>() : result0;
    if (root.children != null) {
      for (final TraceEvent child : root.children) {
        result.add(child);
        if (!ArrayUtils.isEmpty(child.children)) {
          flattenEvents(child, result);
        }
      }
    }
    
    return result;
  }
  
  // Writes an HTML timeline of the recorded events, one block per thread.
  private Writer writeHtml(final Writer report) throws IOException {
    report.append("<style>").append(NEWLINE);
     
    report.append(".thread {position: relative; height: 420px}").append(NEWLINE);
    report.append(".t {position: absolute; top: ").append("388").append("px; border-left: 1px solid #000000; border-bottom: 1px solid #000000; font-family: serif; font-size: 12px;}").append(NEWLINE);
    report.append(".b {position: absolute; border: 1px solid #000000; font-family: serif; font-size: 12px; word-wrap: break-word;}").append(NEWLINE);

    // Twelve depth styles: depth i sits at top 32i px with height 384 minus 32i; for example,
    // depth 2 gives top 64, height 320 and rgb(216,239,216).
    for (int i = 0; i < 12; i++) {
      report.append(".b").append(String.valueOf(i)).append(" {top: ").append(String.valueOf(i << 5)).append("px; height: ").append(String.valueOf(384 - (i << 5))).append("px; background-color: rgb(").append(String.valueOf(230 - i * 7)).append(',').append(String.valueOf(255 - (i << 3))).append(',').append(String.valueOf(230 - i * 7)).append(");}").append(NEWLINE);
      
    }
    report.append("</style>").append(NEWLINE);
    report.append(new Date().toString()).append("<br>").append(NEWLINE);
    
    for (final TraceEvent root : instance.threadRoots) {
      report.append("<div class=\"thread\"><strong>").append(root.threadName).append("</strong>").append(NEWLINE);
      
      report.append("<div>").append(NEWLINE);
      final List<TraceEvent> children = flattenEvents(root, null);
      for (final TraceEvent child : children) {
        // The block width in pixels; blocks 40 px wide or less show only "..." and keep the full
        // text in the title tooltip.
        final int b = toPixels(child.duration());
        final String param = ArrayUtils.isEmpty(child.args) ? "" : (":" + StringUtils.join(child.args));
        final String title = child.label + param + " (" + formatMillis(child.relativeStart()) + " : " + formatMillis(child.duration()) + ")";
        final String text =  b > 40 ? (child.label + param + "<br>" + formatMillis(child.relativeStart()) + " : " + formatMillis(child.duration())) : "...";
        report.append("<div title=\"").append(title).append("\" class='b b").append(String.valueOf(child.depth())).append("' style='left: ").append(String.valueOf(toPixels(child.relativeStart()))).append("px; width: ").append(String.valueOf(b)).append("px'>").append(text).append("</div>").append(NEWLINE);
      }
      report.append("</div>").append(NEWLINE);
      report.append("<div>").append(NEWLINE);
      {
        // Tick marks run to the last flattened event's end, or to its start if it has not ended.
        final TraceEvent l = children.get(children.size() - 1);
        final long endOffset = (l.endTime > 0) ? (l.endTime - instance.root.startTime) : l.relativeStart();
        final int duration = (int) (endOffset / 1000000);
        // One tick per 100 ms, each 100 times scale pixels wide; with scale 5 the ticks sit at 0,
        // 500, 1000 and so on.
        for (int t = 0; t < duration; t += 100) {
          final String w = String.valueOf(scale * 100);
          report.append("<div class='t' style='width: ").append(w).append("px; left: ").append(String.valueOf(scale * t)).append("'>").append(String.valueOf(t)).append("</div>").append(NEWLINE);       
        }
      }
      report.append("</div>").append(NEWLINE);
      
      report.append("</div>").append(NEWLINE);
    }
    
    return report;
  }

  /**
   * Pixels per millisecond in the timeline.
   */
  int scale = 5;

  DecimalFormat integerFormat = new DecimalFormat("###,###,##0");
  DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
  DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
  DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");
  DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000");
  
  private int toPixels(final long nanos) {
    // Truncates to whole milliseconds before scaling: 2,499,999 ns becomes 2 ms, which is 10 px.
    return (int) (nanos / 1000000 * scale);
  }
  
  private String formatMillis(final long nanos) {
    // Smaller values get more decimals: 1.5 s prints "1,500", 250 ms prints "250.0" and 0.5 ms
    // prints "0.5000".
    return nanos > 1000000000 ? integerFormat.format(nanos / 1000000.0) : nanos > 100000000 ? oneDecimalFormat.format(nanos / 1000000.0) : nanos > 10000000 ? twoDecimalFormat.format(nanos / 1000000.0) : nanos > 1000000 ? threeDecimalFormat.format(nanos / 1000000.0) : fourDecimalFormat.format(nanos / 1000000.0); 
  }
  
  private void saveReport(final String logFile) throws IOException {
    IoUtils.bufferedWriter(writeHtml(IoUtils.newWriter(IoUtils.expandToFile(logFile))));
  }
  
  private static boolean isGloballyEnabled() {
    return getInstance().enabled;
  }
  
  private boolean isEnabled() {
    return enabled;
  }
  
  public final void enable() {
    enabled = true;
  }

  private void resetEvents() {
    // Drops recorded events and restarts each thread root's clock; currentByThread is left
    // unchanged.
    for (final TraceEvent event : this.threadRoots) {
      event.children.clear();
      event.startTime = System.nanoTime();
    }
  }

  @Override
  public final void handle(final HttpResponse2 response) throws IOException {
   // Uses the same class monitor as the static synchronized methods, so no events start or end
   // while the report is written.
   synchronized (Profiler.class) {
     this.writeHtml(response.getWriter());
   }
  }
  
  private List<TraceEvent> getRoots() {
    return threadRoots;
  }
}
