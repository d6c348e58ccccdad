/*
 * Writes a plain-text log of each race frame as key:value lines, with a blank line between frames.
 * Frames are written when a listener call arrives at the CALCULATION_END stage, and the writer is
 * flushed and closed at STOP. Every other stage is ignored. If opening the writer failed, the
 * writer stays null and every call does nothing. IOExceptions are printed rather than thrown, so
 * logging never interrupts the race loop.
 */
package com.telrilin.dragracingtrucks.game;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;

import lorvario.util.dataio.FileUtils;

/**
 * Used for race log
 */
public final class PersistenceService implements FrameListener {

	/**
	 * Counts the frames written so far, and drives both the step and the iterationCounter entries.
	 */
	private int iterations = 0;
	private final int stepLimit = 10;
	private BufferedWriter writer;

	private PersistenceService(OutputStream outputStream) {
		try {
			// Encodes as UTF-8; on failure the stack trace is printed and the writer is left null.
			writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private PersistenceService(String fileName) {
		try {
			writer = FileUtils.openWriter(new File(fileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void close() {
		try {
			// Flushes before closing so that buffered output reaches the stream even though
			// closing is quiet.
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileUtils.closeQuietly(writer);
	}

	@Override
	public final void onFrame(RaceFrame raceFrame, RaceVariables raceVariables, RaceStats raceStats, MoveCaluclationStage stage) {
		// A null writer means construction failed, so the frame is silently skipped.
		if (writer == null) {
			return;
		}
		switch (stage) {
		case CALCULATION_END:
			writeFrame(raceFrame, raceVariables);
			break;
		case STOP:
			close();
			break;
		}

	}

	private void writeFrame(RaceFrame rt, RaceVariables rv) {
		try {
			// Step cycles from 0 to 9 because stepLimit is 10, e.g. the 23rd iteration counter
			// value 23 logs step 3.
			log("step", iterations % stepLimit);
			// The unary plus keeps the value an int, which then boxes into the Object overload.
			log("iterationCounter", +iterations);
			iterations++;
			writeFrameBody(rt, rv);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void writeFrameBody(RaceFrame rt, RaceVariables rv) throws IOException {
		log("raceDistance", rt.distance);
		log("mRaceTime", rt.raceTime);
		log("truckSpeed", rt.truckSpeed);
		log("mWheelSpeed", rt.wheelSpeed);
		log("debugAcceleration", rt.acceleration);
		log("debugRotationConts", rt.rotationConts);
		log("waitingGear", rt.waitingGear);
		log("finalDrive", rv.finalDrive);
		log("currentGearSwitchDelay", Integer.valueOf(rt.gearSwitchDelay));
		log("transmissionNumbers", Arrays.toString(rv.getTransmissionNumbers()));
		log("RPM", rt.rpm);
		log("currentGear", rt.sectionIndex);
		log("variables", rv);
		writer.append("\n");
		// Flushing after every frame keeps the log current even if STOP never arrives.
		writer.flush();
	}
	
	private void log(String key, Object value) throws IOException {
		writer.append(key).append(":").append(String.valueOf(value)).append('\n');
	}

	/**
	 * A float overload avoids boxing the many float fields; its output format is the same as the
	 * Object version.
	 */
	private void log(String key, float value) throws IOException {
		writer.append(key).append(":").append(String.valueOf(value)).append('\n');
	}
	
}
