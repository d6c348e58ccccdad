/*
 * Captures user input as a timed list of UIEventRecord entries for later replay. start() clears
 * the list, stamps the reference time, puts the anonymous InputProcessor into the
 * InputProcessorGroup through insertFirst and subscribes to ScreenApi notices; stop() undoes both
 * registrations. Every input callback and consumeNotice append to the same list through addEvent,
 * but only while the recording flag is set. Input records carry the time since the previous input
 * record, while screen and popup notices get zero delay and do not move that reference time.
 */
package cm.common.gdx.uitesting;

import cm.common.gdx.api.input.InputProcessorGroup;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumer;
import cm.common.gdx.notice.NoticeConsumerBase;

import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InputEventRecorder implements NoticeConsumer {
    /**
     * Live backing list shared by all callbacks; takeEvents hands out a read-only view of it
     * rather than a copy, so a later start() also empties any list returned earlier.
     */
    private final ArrayList<UIEventRecord> events = new ArrayList<UIEventRecord>();
    /**
     * Every handler returns false, which by the libGDX InputProcessor contract marks the event as
     * unhandled so it still reaches the processors after this one.
     */
    private final InputProcessor inputListener = new InputProcessor() {
        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            if (recording) {
                UIEventRecord record = new UIEventRecord();
                final long platformTime = GameApp.getPlatformTime();
                // Delay is the platform-time gap since the previous recorded input or since
                // start(); e.g. start at 1000 and a touch-up at 1250 gives delay 250, and the next
                // input is measured from 1250.
                record.delay = platformTime - lastEventTime;
                lastEventTime = platformTime;
                record.type = UIEventRecord.UIEventRecordType.TOUCH_UP;
                record.arg1 = x;
                record.arg2 = y;
                record.arg3 = pointer;
                record.arg4 = button;
                addEvent(record);
            }
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            if (recording) {
                UIEventRecord record = new UIEventRecord();
                final long platformTime = GameApp.getPlatformTime();
                record.delay = platformTime - lastEventTime;
                lastEventTime = platformTime;
                record.type = UIEventRecord.UIEventRecordType.KEY_TYPED;
                // The char is widened to its int code; replay narrows it back with a cast.
                record.arg1 = character;
                addEvent(record);
            }
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            if (recording) {
                UIEventRecord record = new UIEventRecord();
                final long platformTime = GameApp.getPlatformTime();
                record.delay = platformTime - lastEventTime;
                lastEventTime = platformTime;
                record.type = UIEventRecord.UIEventRecordType.TOUCH_DRAGGED;
                record.arg1 = screenX;
                record.arg2 = screenY;
                record.arg3 = pointer;
                addEvent(record);
            }
            return false;
        }

        @Override
        public boolean keyDown(int keyCode) {
            if (recording) {
                UIEventRecord record = new UIEventRecord();
                final long platformTime = GameApp.getPlatformTime();
                record.delay = platformTime - lastEventTime;
                lastEventTime = platformTime;
                record.type = UIEventRecord.UIEventRecordType.KEY_DOWN;
                record.arg1 = keyCode;
                addEvent(record);
            }
            return false;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            if (recording) {
                UIEventRecord record = new UIEventRecord();
                final long platformTime = GameApp.getPlatformTime();
                record.delay = platformTime - lastEventTime;
                lastEventTime = platformTime;
                record.type = UIEventRecord.UIEventRecordType.TOUCH_DOWN;
                record.arg1 = screenX;
                record.arg2 = screenY;
                record.arg3 = pointer;
                record.arg4 = button;
                addEvent(record);
            }
            return false;
        }

        @Override
        public boolean keyUp(int keyCode) {
            if (recording) {
                UIEventRecord record = new UIEventRecord();
                final long platformTime = GameApp.getPlatformTime();
                record.delay = platformTime - lastEventTime;
                lastEventTime = platformTime;
                record.type = UIEventRecord.UIEventRecordType.KEY_UP;
                record.arg1 = keyCode;
                addEvent(record);
            }
            return false;
        }

        @Override
        public boolean scrolled(float amountX, float amount) {
            if (recording) {
                UIEventRecord record = new UIEventRecord();
                final long platformTime = GameApp.getPlatformTime();
                record.delay = platformTime - lastEventTime;
                lastEventTime = platformTime;
                record.type = UIEventRecord.UIEventRecordType.SCROLLED;
                // Only the vertical amount is kept, truncated toward zero, so 1.7 becomes 1 and
                // -0.4 becomes 0; amountX is dropped and replay passes 0 for it.
                record.arg1 = (int) amount;
                addEvent(record);
            }
            return false;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            // Mouse movement is never recorded, even while recording is on.
            return false;
        }
    };
    /**
     * Gates every handler and consumeNotice; start() sets it before registering the listener and
     * stop() clears it before removing it.
     */
    private boolean recording = false;
    private long lastEventTime;

    public final void start() {
        recording = true;
        events.clear();
        // Resetting the reference here makes the first input's delay measure from the moment
        // recording began.
        lastEventTime = GameApp.getPlatformTime();
        GameApp.getService(InputProcessorGroup.class).insertFirst(inputListener);
        NoticeConsumerBase.consumeEventsFor(this, ScreenApi.class);
    }

    public final void stop() {
        recording = false;
        lastEventTime = 0;
        GameApp.getService(InputProcessorGroup.class).remove(inputListener);
        NoticeConsumerBase.removeConsumeEventsFor(this, ScreenApi.class);
    }

    public final List<UIEventRecord> takeEvents() {
        return Collections.unmodifiableList(events);
    }

    private void addEvent(UIEventRecord event) {
        events.add(event);
    }

    @Override
    public void consumeNotice(Notice notice) {
        if (recording) {
            UIEventRecord record = new UIEventRecord();
            // A notice neither has a delay nor updates lastEventTime, so the next input's delay is
            // still counted from the previous input.
            record.delay = 0;
            // The first notice argument is expected to be a Class; its fully qualified name
            // becomes the label that replay compares.
            record.label = ((Class) notice.getArg(0)).getName();
            if (notice.matchesId(ScreenApi.SCREEN_SHOWN_EVENT)) {
                record.type = UIEventRecord.UIEventRecordType.EVENT_SCREEN_SHOWN;
            } else if (notice.matchesId(ScreenApi.POPUP_SHOWN_EVENT)) {
                record.type = UIEventRecord.UIEventRecordType.EVENT_POPUP_SHOWN;
            } else if (notice.matchesId(ScreenApi.POPUP_HIDE_EVENT)) {
                record.type = UIEventRecord.UIEventRecordType.EVENT_POPUP_HIDE;
            } else {
                // With assertions disabled an unrecognised notice is dropped by the return without
                // being recorded.
                assert false : "Unparsed event";
                return;
            }
            addEvent(record);
        }
    }
}
