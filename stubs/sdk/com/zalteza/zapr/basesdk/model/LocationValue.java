// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.basesdk.model;

public class LocationValue {
    public double latitude;
    public double longitude;
    public long timestamp;
}
