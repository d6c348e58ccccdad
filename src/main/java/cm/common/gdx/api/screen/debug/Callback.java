/*
 * Plain no-argument action contract, with NOOP as a shared instance whose run() does nothing.
 */
package cm.common.gdx.api.screen.debug;

public interface Callback {
    String EVENT_NAME = "EVENT_SHOW_CHART_INFO";
    Callback NOOP = new Callback() {@Override public final void run() {}};

    void run();
}
