/*
 * Carries a label but writes and reads no bytes, so its serialized form is empty and label is not
 * restored by readFrom.
 */
package com.telrilin.bikes.logic.bikedata;

import cm.common.serial.Persistable;
import cm.common.serial.SerialReader;
import cm.common.serial.SerialWriter;

import java.io.IOException;

public final class PlaceholderData implements Persistable {
    public String label;

    @Override
    public final void writeTo(SerialWriter serialWriter) throws IOException {
    }

    @Override
    public final void readFrom(SerialReader serialReader) throws IOException {
    }
}
