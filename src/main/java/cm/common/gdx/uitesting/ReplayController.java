/*
 * Feeds a recorded event list back into the InputProcessorGroup on libGDX's Timer and checks that
 * the same screen and popup notices reappear. replay() copies the list and schedules the first
 * record; each fired task schedules the following record before dispatching its own, so the chain
 * runs until the copy is empty or a check fails. Recorded screen notices are queued in
 * expectedEvents and live ScreenApi notices in receivedEvents; each dispatched input event
 * compares and then clears both queues. finishReplay() unsubscribes and runs the onFinished
 * callback.
 */
package cm.common.gdx.uitesting;

import cm.common.gdx.api.input.InputProcessorGroup;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.util.array.ArrayUtils;

import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ReplayController implements NoticeConsumer {

    private List<UIEventRecord> expectedEvents = new ArrayList<>();
    private List<UIEventRecord> receivedEvents = new ArrayList<>();
    private Runnable onFinished;
    private boolean replaying = false;

    public final void replay(List<UIEventRecord> db) {
        final InputProcessorGroup group = GameApp.getService(InputProcessorGroup.class);
        expectedEvents.clear();
        receivedEvents.clear();
        // Copy so removing records during replay leaves the caller's list unchanged.
        ArrayList<UIEventRecord> queue = new ArrayList<UIEventRecord>(db);
        if (!queue.isEmpty()) {
            replaying = true;
            NoticeConsumerBase.consumeEventsFor(this, ScreenApi.class);

            UIEventRecord record = queue.remove(0);
            // Recorded delays are divided by 1000 because Timer.schedule takes seconds; a delay of
            // 250 fires after 0.25 s.
            Timer.schedule(scheduleEvent(group, record, queue), record.delay / 1000f);
        } else {
            // no events to replay
            finishReplay();
        }
    }

    /**
     * Reached after the final record, on a failed check, or immediately for an empty list, which
     * still triggers onFinished.
     */
    private void finishReplay() {
        replaying = false;
        NoticeConsumerBase.removeConsumeEventsFor(this, ScreenApi.class);
        if (onFinished != null) {
            onFinished.run();
        }
    }

    private Timer.Task scheduleEvent(final InputProcessorGroup group, final UIEventRecord current, final ArrayList<UIEventRecord> remaining) {
        return new Timer.Task() {
            @Override
            public void run() {
                // Once a mismatch clears replaying, the task already scheduled for the next record
                // does nothing.
                if (replaying) {
                    // Evaluated before taking the next record, so finished is true only in the
                    // task carrying the last record.
                    boolean finished = remaining.isEmpty();
                    if (!finished) {
                        UIEventRecord next = remaining.remove(0);
                        // The next delay counts from this moment, just as the recorder measured it
                        // from the previous input.
                        Timer.schedule(scheduleEvent(group, next, remaining), next.delay / 1000f);
                    }

                    boolean inputEvent;

                    switch (current.type) {
                        case KEY_DOWN:
                            group.keyDown(current.arg1);
                            inputEvent = true;
                            break;
                        case KEY_TYPED:
                            group.keyTyped((char) current.arg1);
                            inputEvent = true;
                            break;
                        case KEY_UP:
                            group.keyUp(current.arg1);
                            inputEvent = true;
                            break;
                        // Mouse moves are dispatched but do not trigger a check.
                        case MOUSE_MOVED:
                            group.mouseMoved(current.arg1, current.arg2);
                            inputEvent = false;
                            break;
                        case SCROLLED:
                            group.scrolled(0, current.arg1);
                            inputEvent = true;
                            break;
                        case TOUCH_DOWN:
                            group.touchDown(current.arg1, current.arg2, current.arg3, current.arg4);
                            inputEvent = true;
                            break;
                        case TOUCH_DRAGGED:
                            group.touchDragged(current.arg1, current.arg2, current.arg3);
                            inputEvent = true;
                            break;
                        case TOUCH_UP:
                            group.touchUp(current.arg1, current.arg2, current.arg3, current.arg4);
                            inputEvent = true;
                            break;
                        case EVENT_POPUP_HIDE:
                        case EVENT_POPUP_SHOWN:
                        case EVENT_SCREEN_SHOWN:
                            // Recorded notices are not dispatched; they become the expectation for
                            // the next check.
                            recordEvent(current);
                            inputEvent = false;
                            break;
                        default:
                            assert false;
                            // With assertions off an unknown type is treated as input, so it still
                            // forces a check.
                            inputEvent = true;
                    }

                    // Only input events trigger verification; screen events are just queued as expected ones
                    if (inputEvent) {
                        if (!verifyEvents()) {
                            // Clearing replaying leaves the rest of the chain inert, and
                            // finishReplay below ends the replay.
                            replaying = false;
                            finished = true;
                        }
                    }

                    if (finished) {
                        finishReplay();
                    }
                }
            }
        };
    }

    public final void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    @Override
    public void consumeNotice(Notice notice) {
        // No replaying guard is used because this consumer is only subscribed between replay() and
        // finishReplay().
        UIEventRecord record = new UIEventRecord();
        record.label = ((Class) notice.getArg(0)).getName();
        if (notice.matchesId(ScreenApi.SCREEN_SHOWN_EVENT)) {
            record.type = UIEventRecord.UIEventRecordType.EVENT_SCREEN_SHOWN;
        } else if (notice.matchesId(ScreenApi.POPUP_SHOWN_EVENT)) {
            record.type = UIEventRecord.UIEventRecordType.EVENT_POPUP_SHOWN;
        } else if (notice.matchesId(ScreenApi.POPUP_HIDE_EVENT)) {
            record.type = UIEventRecord.UIEventRecordType.EVENT_POPUP_HIDE;
        } else {
            assert false : "Unknown event " + notice;
            return;
        }
        receivedEvents.add(record);
    }

    private boolean verifyEvents() {
        // receivedEvents is passed first, so the comparator's lhs is a live notice and rhs a
        // recorded one.
        boolean equals = ArrayUtils.equalsWith(receivedEvents, expectedEvents, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return matches((UIEventRecord) lhs, (UIEventRecord) rhs);
            }

            // Returns 0 only for the same type and a non-null, equal label; e.g. two POPUP_HIDE
            // records labelled Foo and Foo give 0, Foo and Bar give -1, and a null live label
            // never matches.
            private int matches(UIEventRecord lhs, UIEventRecord rhs) {
                return lhs.type == rhs.type
                        && lhs.label != null && lhs.label.equals(rhs.label)
                        ? 0 : -1;
            }
        });

        if (!equals) {
            System.err.println("=== Events assertion failed ===");
            System.err.println("Expected: " + expectedEvents.toString());
            System.err.println("Received: " + receivedEvents.toString());
            System.err.println("=== === === === === === === ===");
        }

        // Both queues are reset after every check, pass or fail, so each check covers only notices
        // since the previous input; e.g. for records TOUCH_DOWN, SCREEN_SHOWN A, TOUCH_UP, the
        // check at TOUCH_UP compares live notices against the single expected A.
        receivedEvents.clear();
        expectedEvents.clear();
        return equals;
    }

    private void recordEvent(UIEventRecord record) {
        expectedEvents.add(record);
    }

}
