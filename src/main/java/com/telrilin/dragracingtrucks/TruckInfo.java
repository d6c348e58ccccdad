/*
 * Holds one truck's price, drivetrain, physics and screen data, and converts it to and from a
 * fixed binary record. The stream constructor and save walk the same field order, so a field
 * added, removed or moved in one must change in the other too. Numbers go through
 * LittleEndianStreams, names use DataInputStream's own UTF format, and screen points land in the
 * nested TruckInfoUi. During reading and saving, an index of upgrades is passed to each upgrade so
 * shared entries can be matched.
 */
package com.telrilin.dragracingtrucks;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import com.telrilin.dragracingtrucks.io.LittleEndianStreams;

import lorvario.util.lang.indexed.IndexedList;
import lorvario.util.lang.value.ProtectedInt;
import lorvario.util.math.Point2I;

public class TruckInfo {
  
  /**
   * Shared empty array, so a truck built with the no-argument constructor has an empty upgrade
   * list rather than null.
   */
  private static final UpgradeInfo[] NO_UPGRADES = new UpgradeInfo[0];

  public int id;
  public ProtectedInt price;
  public String displayName;
  public int colorTone;
  public int modelId;
  public int wheelId;
  public int defaultTruckLevel;
  public UpgradeInfo[] upgrades = NO_UPGRADES;
  public int color;
  public String truckName;
  public ProtectedInt weight;

  public float primaryDrive;
  public float[] defaultTransmisionValues;
  public int gearSwitchDelay;
  public Point2I[] powerCurve;
  /**
   * Only the no-argument constructor keeps this default of 1; the stream constructor overwrites
   * it.
   */
  public float engineEfficiency = 1;
  public float tiresEfficiency;
  public float wheelDiameter;
  public float airDragCoefficient;
  public float dragCoefficient;
  public float area;
  public float wheelLength;
  /**
   * Neither reserve field is read by the stream constructor or written by save.
   */
  public int reserveCount = 0;
  
  public float reserveFactor = 0;

  /**
   * Created up front because the stream constructor assigns its points directly.
   */
  public TruckInfoUi uiInfo = new TruckInfoUi();
  /**
   * Stored in the record inverted: a byte of 0 means available.
   */
  private boolean availableInStore = true;

  public TruckInfo() {
  }

  /**
   * Reads fields in exactly the order save writes them. The array counts are one unsigned byte
   * cast to a signed byte, so a count over 127, or the -1 that read() returns at end of stream,
   * becomes a negative size and throws NegativeArraySizeException.
   */
  public TruckInfo(DataInputStream input, IndexedList<UpgradeInfo> upgradeIndex) throws IOException {
    truckName = input.readUTF();
    displayName = input.readUTF();
    uiInfo.size = readPoint(input);
    uiInfo.longeron2Pos = readPoint(input);
    gearSwitchDelay = LittleEndianStreams.readShort(input);
    price = new ProtectedInt(LittleEndianStreams.readInt(input));
    modelId = LittleEndianStreams.readShort(input);
    // Weight is read as a short but held in an int wrapper.
    weight = new ProtectedInt(LittleEndianStreams.readShort(input));
    // Floats arrive as little-endian int bits and are reinterpreted without conversion.
    primaryDrive = Float.intBitsToFloat(LittleEndianStreams.readInt(input));
    
    defaultTransmisionValues = new float[(byte) input.read()];
    for (int i = 0 ; i < defaultTransmisionValues.length; i++) {
      defaultTransmisionValues[i] = Float.intBitsToFloat(LittleEndianStreams.readInt(input));
    }

    powerCurve = new Point2I[(byte) input.read()];
    for (int i = 0; i < powerCurve.length; i++) {
      powerCurve[i] = readPoint(input);
    }
    
    engineEfficiency = Float.intBitsToFloat(LittleEndianStreams.readInt(input));
    tiresEfficiency = Float.intBitsToFloat(LittleEndianStreams.readInt(input));
    wheelDiameter = Float.intBitsToFloat(LittleEndianStreams.readInt(input));
    // Derived circumference, never written to the record. A diameter of 0.8 gives about 2.513.
    wheelLength = wheelDiameter * (float) Math.PI;
    airDragCoefficient = Float.intBitsToFloat(LittleEndianStreams.readInt(input));
    area = Float.intBitsToFloat(LittleEndianStreams.readInt(input));
    // A zero or negative coefficient becomes 0.5, and save then writes 0.5. A record holding 0
    // therefore does not round-trip unchanged.
    if (airDragCoefficient <= 0) {
      airDragCoefficient = 0.5f;
    }
    // Fixed at 1.2 for every loaded truck; it is not part of the record.
    dragCoefficient = 1.2f;
    
    uiInfo.wheel2 = readPoint(input);
    uiInfo.wheel1 = readPoint(input);
    // Signed byte cast: stored values 128 to 255 come back negative.
    wheelId = (byte) input.read();
    uiInfo.disk2 = readPoint(input);
    uiInfo.disk1 = readPoint(input);
    colorTone = LittleEndianStreams.readInt(input);
    color = LittleEndianStreams.readInt(input);
    // Any byte other than 0 marks the truck as not available.
    availableInStore = (byte) input.read() == 0;
    input.read(); // reserved
    input.read(); // reserved
    input.read(); // reserved
    uiInfo.forwardHeadLight = readPoint(input);
    uiInfo.stopSignal = readPoint(input);
    // Three reserved ints are skipped; save writes zeros in their place.
    for (int i = 0; i < 3; i++) {
      LittleEndianStreams.readInt(input); // reserved
    }
    int upgradesCount = LittleEndianStreams.readShort(input);
    upgrades = new UpgradeInfo[upgradesCount];
    for (int i = 0; i < upgradesCount; i++) {
      upgrades[i] = new UpgradeInfo(input, upgradeIndex);
    }
    // These trailing fields follow the variable-length upgrade list, so their position depends on
    // every upgrade read before them.
    defaultTruckLevel = (byte) input.read();
    uiInfo.longeron1Pos = readPoint(input);
    id = (byte) input.read();
    uiInfo.engineBreakEffectPoint = readPoint(input);
    uiInfo.nitroEffectPoint = readPoint(input);
  }

  /**
   * Exposes the flag as decoded from the inverted store byte.
   */
  private boolean isAvailableInStore() {
    return availableInStore;
  }

  /**
   * Every value written here must fit the width the constructor reads back. Array lengths and id
   * must stay within a signed byte (0 to 127), and the upgrade count within a short.
   */
  public final void save(DataOutputStream output, IndexedList<UpgradeInfo> upgradeIndex) throws IOException {
    output.writeUTF(truckName);
    output.writeUTF(displayName);
    writePoint(output, uiInfo.size);
    writePoint(output, uiInfo.longeron2Pos);
    LittleEndianStreams.writeShort(output, gearSwitchDelay);
    LittleEndianStreams.writeInt(output, price.measure());
    LittleEndianStreams.writeShort(output, modelId);
    LittleEndianStreams.writeShort(output, weight.measure());
    LittleEndianStreams.writeFloat(output, primaryDrive);
    
    output.writeByte((byte) defaultTransmisionValues.length);
    for (float f : defaultTransmisionValues) {
      LittleEndianStreams.writeFloat(output, f);
    }

    output.writeByte((byte) powerCurve.length);
    for (Point2I pt : powerCurve) {
      writePoint(output, pt);
    }

    LittleEndianStreams.writeFloat(output, engineEfficiency);
    LittleEndianStreams.writeFloat(output, tiresEfficiency);
    LittleEndianStreams.writeFloat(output, wheelDiameter);
    LittleEndianStreams.writeFloat(output, airDragCoefficient);
    LittleEndianStreams.writeFloat(output, area);
    
    writePoint(output, uiInfo.wheel2);
    writePoint(output, uiInfo.wheel1);
    output.writeByte((byte) wheelId);
    writePoint(output, uiInfo.disk2);
    writePoint(output, uiInfo.disk1);
    LittleEndianStreams.writeInt(output, colorTone);
    LittleEndianStreams.writeInt(output, color);
    // Writes the inverse of the flag so that 0 means available, matching the constructor.
    output.writeByte((byte) (availableInStore ? 0 : 1));
    output.writeByte(0); // reserved
    output.writeByte(0); // reserved
    output.writeByte(0); // reserved
    writePoint(output, uiInfo.forwardHeadLight);
    writePoint(output, uiInfo.stopSignal);
    for (int i = 0; i < 3; i++) {
      LittleEndianStreams.writeInt(output, 0); // reserved
    }
    
    LittleEndianStreams.writeShort(output, upgrades.length);
    for (UpgradeInfo upgrade : upgrades) {
      LittleEndianStreams.writeShort(output, upgrade.id.measure());
      LittleEndianStreams.writeInt(output, upgrade.level.measure());

      // With a null index, every upgrade is written in full. Otherwise, a negative result from
      // addIfAbsent also selects the inline stats, and a non-negative result is written as a
      // reference.
      int i = upgradeIndex == null ? -1 : upgradeIndex.addIfAbsent(upgrade);
      if (i < 0) {
        output.writeByte((byte) upgrade.rank.measure());
        LittleEndianStreams.writeShort(output, upgrade.power.measure());
        LittleEndianStreams.writeShort(output, upgrade.weight.measure());
        LittleEndianStreams.writeShort(output, upgrade.grip.measure());
        LittleEndianStreams.writeShort(output, upgrade.durability.measure());
        LittleEndianStreams.writeShort(output, upgrade.damping.measure());
      } else {
        // 100 marks a reference to an upgrade already in the index
        output.writeByte(100);
        LittleEndianStreams.writeShort(output, i);
      }
    }

    output.writeByte((byte) defaultTruckLevel);
    writePoint(output, uiInfo.longeron1Pos);
    output.writeByte((byte) id);
    writePoint(output, uiInfo.engineBreakEffectPoint);
    writePoint(output, uiInfo.nitroEffectPoint);
  }

  private static void writePoint(DataOutputStream output, Point2I point) throws IOException {
    // X is written before y; readPoint relies on that order.
    LittleEndianStreams.writeShort(output, point.x);
    LittleEndianStreams.writeShort(output, point.y);
  }

  private static Point2I readPoint(DataInputStream input) throws IOException {
    // Java evaluates arguments left to right, so the first short read becomes x.
    return new Point2I(LittleEndianStreams.readShort(input), LittleEndianStreams.readShort(input));
  }

  @Override
  public String toString() {
    // Leaves out reserveCount and reserveFactor.
    return "TruckInfo [id=" + id + ", displayName=" + displayName + ", defaultTruckLevel="
        + defaultTruckLevel + ", price=" + price + ", weight=" + weight + ", primaryDrive="
        + primaryDrive + ", gearSwitchDelay=" + gearSwitchDelay
        + ", defaultTransmisionValues=" + Arrays.toString(defaultTransmisionValues)
        + ", powerCurve=" + Arrays.toString(powerCurve) + ", engineEfficiency="
        + engineEfficiency + ", tiresEfficiency=" + tiresEfficiency + ", wheelDiameter="
        + wheelDiameter + ", wheelLength=" + wheelLength + ", dragCoefficient="
        + dragCoefficient + ", truckName=" + truckName + ", modelId=" + modelId + ", wheelId="
        + wheelId + ", uiInfo=" + uiInfo + ", airDragCoefficient=" + airDragCoefficient + ", area=" + area + ", upgrades=" + Arrays.toString(upgrades)
        + ", availableInStore=" + availableInStore + ", colorTone=" + colorTone + ", color=" + color + "]";
  }

}
