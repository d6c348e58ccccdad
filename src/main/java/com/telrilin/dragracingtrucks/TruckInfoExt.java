/*
 * Adds a launch bonus (default 0) and four scale factors defaulting to 1; save writes none of
 * them.
 */
package com.telrilin.dragracingtrucks;

public class TruckInfoExt extends TruckInfo {
    public float launchBonus;
    
    public float frontScale = 1;
    public float rearScale = 1;
    public float steerScale = 1;
    public float brakeScale = 1;
    
}
