/*
 * Gives access to a list of truck records from an implementing source.
 */
package com.telrilin.dragracingtrucks;

import java.util.List;

public interface TruckInfoSource {

  List<TruckInfo> getTruckInfos();
}
