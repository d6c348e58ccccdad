/*
 * Groups a truck's screen points: its size and the positions of wheels, disks, longerons, effects
 * and lights. TruckInfo reads and writes each one as two little-endian shorts.
 */
package com.telrilin.dragracingtrucks;

import lorvario.util.math.Point2I;

public final class TruckInfoUi {

  /**
   * All fields start at this one shared ZERO point and keep it until a stream load replaces them.
   */
  private static Point2I defaultPoint = Point2I.ZERO;
  
  public Point2I size = defaultPoint;
  public Point2I wheel2 = defaultPoint;
  public Point2I wheel1 = defaultPoint;
  public Point2I disk2 = defaultPoint;
  public Point2I disk1 = defaultPoint;
  public Point2I longeron1Pos = defaultPoint;
  public Point2I longeron2Pos = defaultPoint;
  public Point2I engineBreakEffectPoint = defaultPoint;
  public Point2I nitroEffectPoint = defaultPoint;
  public Point2I forwardHeadLight = defaultPoint;
  public Point2I stopSignal = defaultPoint;

  @Override
  public String toString() {
    return "TruckInfoUi [size=" + size + ", wheel2=" + wheel2 + ", wheel1=" + wheel1 + ", disk2="
        + disk2 + ", disk1=" + disk1 + ", longeron1Pos=" + longeron1Pos + ", longeron2Pos="
        + longeron2Pos + ", engineBreakEffectPoint=" + engineBreakEffectPoint
        + ", nitroEffectPoint=" + nitroEffectPoint + ", forwardHeadLight=" + forwardHeadLight
        + ", stopSignal=" + stopSignal + "]";
  }
}
