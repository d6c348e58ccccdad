/*
 * Deserializes a bike profile from an object stream whose first int selects one of three nested
 * layouts. read dispatches on that version: version 3 reads the version 2 layout and then a color
 * table, version 2 reads the base layout and then one more int, and any other value falls back to
 * the base layout. Each reader consumes values in a fixed order, so the stream must have been
 * written in exactly that order and type sequence. Fields outside the chosen layout keep their
 * defaults, so extraIndex stays 0 and colorMap stays null.
 */
package com.telrilin.bikes.migration;

import com.badlogic.gdx.graphics.Color;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

public final class BikeProfile {
    public int sourceWidth;
    public int sourceHeight;
    public int rowCount;
    public int tileSize;
    public int tileSpacing;
    public int tileCount;
    public float scale;
    public float[] transform;
    public int[] columnOffsets;
    public int[] rowOffsets;
    public String primaryName;
    public String secondaryName;
    public String tertiaryName;
    public int extraIndex;
    public Map<Integer, Color> colorMap;

    public static BikeProfile read(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        int version = in.readInt();
        BikeProfile profile;
        switch (version) {
            case 3: {
                profile = readWithColors(in);
                break;
            }

            case 2: {
                profile = readExtended(in);
                break;
            }

            case 1:
            // Version 1 and every unrecognized value, including zero or negatives, are read with
            // the base layout instead of being rejected.
            default: {
                profile = readBase(in);
                break;
            }
        }
        return profile;
    }

    private static BikeProfile readBase(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        BikeProfile profile = new BikeProfile();

        profile.sourceWidth = in.readInt();
        profile.sourceHeight = in.readInt();
        profile.rowCount = in.readInt();
        profile.tileSize = in.readInt();
        profile.tileSpacing = in.readInt();
        profile.tileCount = in.readInt();

        profile.scale = in.readFloat();
        // Each readObject cast throws ClassCastException if the stream holds a different type at
        // this position.
        profile.transform = (float[]) in.readObject();

        profile.columnOffsets = (int[]) in.readObject();
        profile.rowOffsets = (int[]) in.readObject();

        profile.primaryName = (String) in.readObject();
        profile.secondaryName = (String) in.readObject();
        profile.tertiaryName = (String) in.readObject();

        // Trailing values that are read and discarded
        in.readInt();
        in.readInt();
        in.readInt();
        in.readInt();
        in.readFloat();
        in.readFloat();
        in.readFloat();
        in.readFloat();
        return profile;
    }

    private static void skipTrailer(ObjectInputStream in)
            throws IOException, ClassNotFoundException {

        in.readInt();
        in.readInt();
        in.readInt();
        in.readInt();
        in.readFloat();
        in.readFloat();
        in.readFloat();
        in.readFloat();
    }

    private static BikeProfile readExtended(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        // The layouts nest, so a version 2 stream is the complete base layout, its eight trailing
        // values included, followed by the extra int.
        BikeProfile profile = readBase(in);
        profile.extraIndex = in.readInt();

        return profile;
    }

    private static BikeProfile readWithColors(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        BikeProfile profile = readExtended(in);

        // A count of zero or less skips the loop and leaves an empty, non-null map.
        int colorCount = in.readInt();
        Map<Integer, Color> colors = new HashMap<>();

        for (int i = 0; i < colorCount; i++) {
            Integer colorIndex = in.readInt();
            // Each entry is an int index followed by a float array read as red, green, blue and
            // alpha; an array shorter than four elements throws ArrayIndexOutOfBoundsException.
            float[] rgba = (float[]) in.readObject();
            Color color = new Color(rgba[0], rgba[1], rgba[2], rgba[3]);
            // A repeated index overwrites the earlier entry, so the last one read wins.
            colors.put(colorIndex, color);
        }

        profile.colorMap = colors;

        return profile;
    }
}
