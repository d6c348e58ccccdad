/*
 * Records race frames as fixed-size binary records and reads them back for comparison. At the
 * CALCULATION_END stage the frame's 13 values are packed into one reused FrameData and written as
 * floats. These are the frame fields, the final drive, and the sum and count of the transmission
 * numbers. At STOP the stream is flushed and closed, and any other stage is ignored. readFrames
 * and compareBinary parse the same 13-float layout until the data ends.
 */
package com.telrilin.dragracingtrucks.game;

import lorvario.util.dataio.FileUtils;
import lorvario.util.math.MathUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes the values of each calculated race frame as binary floats to an output stream.
 */
public final class RaceFrameWriter implements FrameListener {
    /**
     * Must equal the number of add calls in fillFrame and the length of FRAME_NAMES; each record
     * is 13 * 4 = 52 bytes, since writeFloat writes four bytes.
     */
    public static final int FRAME_SIZE = 13;
    public static final String[] FRAME_NAMES = {
            "raceDistance", "raceTime", "truckSpeed",
            "wheelSpeed", "debugAcceleration", "debugRotationConts", "waitingGear",
            "finalDrive", "currentGearSwitchDelay", "RPM", "currentGear", "transmissionNumbersCheckSun", "transmissionNumbersSize"
    };
    /**
     * Null when the protected constructor is used or when opening a path fails; onFrame then still
     * fills the frame but writes nothing.
     */
    private DataOutputStream output;
    protected FrameData frame = new FrameData();

    protected RaceFrameWriter() {
    }

    /**
     * On an IOException the stack trace is printed and the writer is left without an output
     * stream.
     */
    private RaceFrameWriter(String filepath) {
        try {
            File file = FileUtils.resolveSystemPath(filepath);
            open(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private RaceFrameWriter(File file) throws IOException {
        open(file);
    }

    private RaceFrameWriter(OutputStream os) {
        output = FileUtils.dataOutput(os);
    }

    private void open(File file) throws IOException, FileNotFoundException {
        // Creates the file first when it does not exist.
        if (!file.exists()) {
            file.createNewFile();
        }
        OutputStream fos = FileUtils.openOutputStream(file);
        output = FileUtils.dataOutput(fos);
    }

    @Override
    public final void onFrame(RaceFrame f, RaceVariables v, RaceStats s, MoveCaluclationStage stage) {
        switch (stage) {
            case CALCULATION_END:
                // The frame is filled even when there is no output, so the FrameData always holds
                // the latest values.
                fillFrame(frame, f, v);
                if (output != null) {
                    frame.writeTo(output);
                }
                break;
            case STOP:
                if (output != null) {
                    try {
                        output.flush();
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
        }
    }

    /**
     * The order of adds fixes the record layout and matches FRAME_NAMES index by index. reset must
     * come first, or the write cursor would run past the 13 slots. Ints and the boolean are stored
     * as floats, the boolean as 1 or 0.
     */
    private static void fillFrame(FrameData frame, RaceFrame f, RaceVariables v) {
        frame.reset();
        frame.add(f.distance);
        frame.add(f.raceTime);
        frame.add(f.truckSpeed);
        frame.add(f.wheelSpeed);
        frame.add(f.acceleration);
        frame.add(f.rotationConts);
        frame.add(f.waitingGear ? 1 : 0);
        frame.add(v.finalDrive);
        frame.add(f.gearSwitchDelay);
        frame.add(f.rpm);
        frame.add(f.sectionIndex);
        frame.add(MathUtils.sum(v.getTransmissionNumbers()));
        frame.add(v.getTransmissionNumbers().length);
    }

    /**
     * Reads both byte arrays one record at a time; an IOException on either stream, including
     * running out of data, ends the comparison with true. So frames past the end of the shorter
     * array are not checked. On the first record that differs it prints the names, the 1-based
     * frame number and both value arrays, then returns false.
     */
    private static boolean compareBinary(byte[] expected, byte[] actual) {
        FrameData expectedFrame = new FrameData();
        FrameData actualFrame = new FrameData();

        DataInputStream dataExpected = FileUtils.dataInput(new ByteArrayInputStream(expected));
        DataInputStream dataActual = FileUtils.dataInput(new ByteArrayInputStream(actual));

        for (int frameNum = 0; ; ) {
            try {
                expectedFrame.readFrom(dataExpected);
                actualFrame.readFrom(dataActual);
            } catch (IOException e) {
                return true; // done reading
            }

            frameNum++;

            if (!Arrays.equals(expectedFrame.values, actualFrame.values)) {
                System.out.println("TruckRaceTest.readFrame " + Arrays.toString(FRAME_NAMES));
                System.out.println("TruckRaceTest.validateBinary() FRAME " + frameNum + " \n" + Arrays.toString(expectedFrame.values));
                System.out.println(Arrays.toString(actualFrame.values));
                return false;
            }
        }
    }

    /**
     * read all frames from file from beginning (first frame) to end (or exception)
     */
    private static List<FrameData> readFrames(String filepath) throws IOException {
        InputStream is = FileUtils.openInputStream(FileUtils.resolveSystemPath(filepath));
        return readFrames(is);
    }

    private static List<FrameData> readFrames(byte[] binary) {
        ByteArrayInputStream bais = new ByteArrayInputStream(binary);
        return readFrames(bais);
    }

    /**
     * Reads records until any exception; a trailing partial record raises one inside readFrom, so
     * it is dropped because add comes after the read. The stream is closed quietly afterwards.
     */
    private static List<FrameData> readFrames(InputStream is) {
        List<FrameData> frames = new ArrayList<FrameData>();
        DataInputStream dis = FileUtils.dataInput(is);

        try {
            while (true) {
                // readFrom throws at the end of the stream, which ends the loop
                FrameData frameData = new FrameData();
                frameData.readFrom(dis);
                frames.add(frameData);
            }
        } catch (Exception ignored) {
        }

        FileUtils.closeQuietly(dis);
        return frames;
    }

    private static File toFile(String filename) {
        return FileUtils.resolveSystemPath(filename);
    }

    private void close() {
        try {
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one record of 13 floats and a write cursor; add fills slots from index 0 after reset,
     * while readFrom writes the array directly and ignores the cursor.
     */
    public static final class FrameData {
        public final float[] values = new float[FRAME_SIZE];
        int count = 0;

        public FrameData() {
        }

        /**
         * If reading fails, the values read so far stay and the remaining slots keep 0.
         */
        public FrameData(DataInput input) {
            try {
                readFrom(input);
            } catch (IOException ignored) {
            }
        }

        private void reset() {
            count = 0;
        }

        private void add(float value) {
            values[count++] = value;
        }

        /**
         * Writes all 13 slots whatever the cursor is; if a write fails partway, the record in the
         * stream is left incomplete and the error is only printed.
         */
        private void writeTo(DataOutput output) {
            try {
                float[] nums = this.values;
                for (int i = 0; i < FRAME_SIZE; i++) {
                    // write floats
                    output.writeFloat(nums[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Writes one "name:value" line per slot, then a blank line, and flushes.
         */
        private void dump(BufferedWriter writer) {
            try {
                float[] nums = this.values;
                for (int i = 0, arg = 0; i < FRAME_SIZE; i++, arg++) {
                    float value = nums[i];
                    writer.append(FRAME_NAMES[arg]).append(":").append(String.valueOf(value)).append('\n');
                }
                writer.append("\n");
                writer.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private static void writeField(BufferedWriter writer, String name, float value) throws IOException {
            writer.append(name).append(":").append(String.valueOf(value)).append('\n');
        }

        /**
         * Overwrites the values in place; an EOF partway leaves new values in the first slots and
         * earlier ones after them.
         */
        public final void readFrom(DataInput input) throws IOException {
            for (int i = 0; i < FRAME_SIZE; i++) {
                float value = input.readFloat();
                values[i] = value;
            }
        }

    }
}
