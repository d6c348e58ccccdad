/*
 * Coordinates UI test recording and replay as a small state machine over NONE, RECORDING and
 * REPLAY, notifying an optional callback on every change. As a notice consumer it counts ScreenApi
 * screen notices, which can start recording, and on desktop it accepts dropped .rec files, which
 * are loaded and replayed. A recording combines the game clock's start time, the screen classes at
 * start and end, a byte snapshot from StateStore and the InputEventRecorder's events; saving
 * serialises it through Recording.writeTo and loading reads it back and restores the snapshot.
 * Replay hands the events to ReplayController after unloading the start screen and restoring the
 * clock, and returns to NONE when the controller finishes.
 */
package cm.common.gdx.uitesting;

import cm.common.gdx.PlatformUtils;
import cm.common.gdx.api.common.DragAndDropEvents;
import cm.common.gdx.api.common.GameClock;
import cm.common.gdx.api.screen.Screen;
import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.notice.Notice;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;
import cm.common.serial.SerializeHelper;
import cm.common.util.Callbacks;
import cm.common.util.debug.ErrorLog;
import cm.common.util.io.IoUtils;

import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * UI testing:
 *  - records a sequence of input events
 *  - records events from the screen manager
 *  - records some essential game state
 *  - replays recorded events and restores the state from a recording
 *
 *  On replay the replayed events are collected to catch divergences.
 */

public class UiTestingApi extends NoticeConsumerBase {

    private static final String RECORD_EXTENSION = ".rec";
    /**
     * Codec table used for every UIEventRecord in the event section of the file, on both write and
     * read.
     */
    private static final SerializeHelper.TypeCodec[] RECORD_FORMAT = SerializeHelper.withType(UIEventRecord.serializer);
    private final StateStore snapshot = new StateStore();
    private final InputEventRecorder eventRecorder = new InputEventRecorder();
    private final ReplayController replayer = new ReplayController();
    private State state = State.NONE;
    private Runnable onStateChanged;
    /**
     * Decremented on each SCREEN_SHOWN notice; recording starts only on the notice that brings it
     * to exactly zero.
     */
    private int pendingScreens = -1;
    private boolean replayEnabled = true;
    /**
     * Package-visible holder that recording fills, saving writes out and loading overwrites in
     * place.
     */
    Recording recording = new Recording();
    /**
     * True when the last loadRecording call read the file completely.
     */
    private boolean recordingLoaded;

    public final State getState() {
        return state;
    }

    private void setState(State state) {
        // Setting the same state twice is treated as a bug, so every transition must actually
        // change the state.
        assert this.state != state : "Invalid state";
        this.state = state;
        if (onStateChanged != null) {
            // Runs after the new state is stored, so getState() inside the callback already
            // returns it.
            onStateChanged.run();
        }
    }

    private void setOnStateChanged(Runnable onStateChanged) {
        this.onStateChanged = onStateChanged;
    }

    @Override
    public void create() {
        super.create();
        if (PlatformUtils.isDesktop()) {
            // Dropped-file notices are only subscribed on desktop, so replay by drag and drop
            // happens only there.
            consumeEventsFor(DragAndDropEvents.class);
        }
        consumeEventsFor(ScreenApi.class);

        ErrorLog.setUncaughtExceptionHandler(new Callbacks.Predicate<Throwable>() {
            @Override
            public final boolean test(Throwable e) {
                // Outside recording the handler does nothing; either way it returns true.
                if (getState() == State.RECORDING) {
                    stopRecording();

                    ErrorLog.rootCause(e).printStackTrace();
                    // The millisecond timestamp in exception_<millis>.rec keeps successive crash
                    // recordings from overwriting each other.
                    String recordFilename = "exception_" + System.currentTimeMillis() + RECORD_EXTENSION;
                    if (PlatformUtils.isDesktop()) {
                        // On desktop the relative name resolves against the working directory;
                        // elsewhere it goes to libGDX external storage.
                        saveRecording(new File(recordFilename));
                    } else {
                        saveRecording(Gdx.files.external(recordFilename).file());
                    }
                }

                return true;
            }
        });
    }

    @Override
    public void consumeNotice(Notice notice) {
        super.consumeNotice(notice);

        if (notice.matchesId(ScreenApi.SCREEN_SHOWN_EVENT)) {
            pendingScreens--;
            if (pendingScreens == 0) {
                startRecording();
            }
        } else if (notice.matchesId("DragAndDropApi.EVENT_DRAG_AND_DROP_SINGLE_FILE")) {
            // This notice id is matched by its string, and its first argument is expected to be
            // the dropped File.
            File file = (File) notice.getArg(0);
            if (replayEnabled && file.getName().endsWith(RECORD_EXTENSION)) {
                // loadRecording first stops an active recording without saving it, then overwrites
                // the recording fields.
                loadRecording(file);
                // Replay starts only if the whole file was read; a failed read just prints its
                // error.
                if (recordingLoaded) {
                    startReplay();
                }
            }
        }
    }

    private void setReplayEnabled(boolean replayEnabled) {
        this.replayEnabled = replayEnabled;
    }

    private void startRecording() {
        assert state == State.NONE : "Illegal state";

        System.out.println("UiTestingApi.startRecord()");
        setState(State.RECORDING);
        eventRecorder.start();

        snapshot.flushAll();
        // The clock start time and start screen are kept so replay can restore the same start time
        // and unload that screen.
        recording.seed = GameApp.getService(GameClock.class).getStartTime();
        recording.startScreenClass = (Class<Screen>) GameApp.getService(ScreenApi.class).getCurrentScreen().getClass();
    }

    public final void stopRecording() {
        assert state == State.RECORDING : "Illegal state";
        setState(State.NONE);

        recording.endScreenClass = (Class<Screen>) GameApp.getService(ScreenApi.class).getCurrentScreen().getClass();
        eventRecorder.stop();
    }

    public final void saveRecording(File file) {
        assert state == State.NONE : "Illegal state";

        try {
            BufferedOutputStream output = IoUtils.openOutput(file);
            writeRecording(output);
            // verifyRecording runs only with assertions enabled; it reloads the file into a fresh
            // instance and asserts the two recordings are equal, returning true so the outer
            // assert never fails on its own.
            assert verifyRecording(file);
        } catch (IOException ex) {
            // I/O errors are printed and swallowed; callers get no signal that saving failed.
            ex.printStackTrace();
        }
    }

    private boolean verifyRecording(File file) {
        UiTestingApi another = new UiTestingApi();
        // Loading into the fresh instance also loads the snapshot into that instance's own
        // StateStore.
        another.loadRecording(file);
        assert recording.equals(another.recording);
        return true;
    }

    private void writeRecording(OutputStream output) throws IOException {
        try {
            // Snapshot and events are captured at save time, not when recording stopped.
            recording.snapshot = captureSnapshot();
            recording.events = getEvents();
            recording.writeTo(output);
        } finally {
            // The stream is closed whether or not writing succeeds.
            IoUtils.closeQuietly(output);
        }
    }

    private List<UIEventRecord> getEvents() {
        // The result is a read-only view of the recorder's live list, so starting a new recording
        // clears what the Recording holds.
        return eventRecorder.takeEvents();
    }

    private byte[] captureSnapshot() throws IOException {
        IoUtils.ByteArrayDataOutput buffer = IoUtils.newByteArrayOutput();
        snapshot.save(buffer);
        return buffer.toByteArray();
    }

    private void readRecording(InputStream input) throws IOException {
        try {
            recording.readFrom(input);
        } finally {
            // Closing happens before the snapshot is applied, and a read failure skips the
            // snapshot load because the exception leaves the method.
            IoUtils.closeQuietly(input);
        }

        if (recording.snapshot != null) {
            snapshot.load(new ByteArrayInputStream(recording.snapshot));
        }
    }

    private void startReplay() {
        assert state == State.NONE : "Illegal state";
        // The if repeats the assertion so that, with assertions off, a file dropped during an
        // active replay is ignored.
        if (state == State.NONE) {
            setState(State.REPLAY);

            // The recorded start screen is unloaded and the clock's start time reset to the
            // recorded seed before any event is scheduled.
            GameApp.getService(ScreenApi.class).unloadScreen(recording.startScreenClass);
            GameApp.getService(GameClock.class).setStartTime(recording.seed);
            replayer.setOnFinished(new Runnable() {
                @Override
                public void run() {
                    // Replay ending, by success or mismatch, returns the state to NONE.
                    setState(State.NONE);
                }
            });
            replayer.replay(recording.events);
        }
    }

    private void loadRecording(File file) {
        if (state == State.RECORDING) {
            stopRecording();
        }
        // Cleared before reading so a failure leaves it false even after an earlier successful
        // load.
        recordingLoaded = false;
        try {
            BufferedInputStream input = IoUtils.openInput(file);
            readRecording(input);
            recordingLoaded = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public enum State {
        NONE,
        RECORDING,
        REPLAY
    }

    public static final class Recording {
        long seed;
        Class<Screen> startScreenClass;
        Class<Screen> endScreenClass;
        byte[] snapshot;
        List<UIEventRecord> events;

        private List<UIEventRecord> getEvents() {
            return events;
        }

        /**
         * Field order must match readFrom: seed, start screen class, end screen class, snapshot
         * bytes, event count, then the events.
         */
        private void writeTo(OutputStream output) throws IOException {
            SerialWriter writer = new SerialWriter(output);
            writer.writeLong(seed);
            SerializeHelper.writeObject(startScreenClass, writer);
            SerializeHelper.writeObject(endScreenClass, writer);
            SerializeHelper.writeObject(snapshot, writer);
            List<UIEventRecord> events = this.events;
            SerializeHelper.TypeCodec[] format = RECORD_FORMAT;
            int size = events.size();
            // Up to 32767 events the count is a short, as it always was; above that a short -1
            // is followed by the count as an int.
            if (size > Short.MAX_VALUE) {
                // Example: 40000 events exceed 32767, so the file holds short -1 then int 40000;
                // 100 events are stored as the single short 100.
                writer.writeShort(-1);
                writer.writeInt(size);
            } else {
                writer.writeShort(size);
            }
            for (int i = 0; i < size; i++) {
                writer.writeObject(events.get(i), format);
            }
        }

        private void readFrom(InputStream input) throws IOException {
            SerialReader reader = new SerialReader(input);
            this.seed = reader.readLong();
            this.startScreenClass = (Class<Screen>) reader.readObject();
            this.endScreenClass = (Class<Screen>) reader.readObject();
            this.snapshot = (byte[]) reader.readObject();
            SerializeHelper.TypeCodec[] format = RECORD_FORMAT;
            // A negative short can only be the -1 escape written by writeTo, after which the real
            // count follows as an int.
            int count = reader.readShort();
            if (count < 0) {
                count = reader.readInt();
            }
            ArrayList list = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                // Each event is read with the same RECORD_FORMAT codecs used to write it.
                list.add(reader.readObject(format));
            }
            this.events = list;
        }

        /**
         * Hashes the same five fields that equals compares, with the snapshot hashed by content.
         */
        @Override
        public final int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((endScreenClass == null) ? 0 : endScreenClass.hashCode());
            result = prime * result + ((events == null) ? 0 : events.hashCode());
            result = prime * result + (int) (seed ^ (seed >>> 32));
            result = prime * result + ((startScreenClass == null) ? 0 : startScreenClass.hashCode());
            result = prime * result + Arrays.hashCode(snapshot);
            return result;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            Recording other = (Recording) obj;
            if (endScreenClass == null) {
                if (other.endScreenClass != null) {
                    return false;
                }
            } else if (!endScreenClass.equals(other.endScreenClass)) {
                return false;
            }
            if (events == null) {
                if (other.events != null) {
                    return false;
                }
            } else if (!events.equals(other.events)) {
                return false;
            }
            if (seed != other.seed) {
                return false;
            }
            if (startScreenClass == null) {
                if (other.startScreenClass != null) {
                    return false;
                }
            } else if (!startScreenClass.equals(other.startScreenClass)) {
                return false;
            }
            // Snapshots are compared by content, so two separately loaded recordings with the same
            // bytes are equal.
            if (!Arrays.equals(snapshot, other.snapshot)) {
                return false;
            }
            return true;
        }
    }
}
