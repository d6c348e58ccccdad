/*
 * Treats two bike setups as the same when their models share an id, ignoring every other field.
 */
package com.telrilin.bikes.ui.components.distance;

import cm.common.util.array.PairMatcher;

import com.telrilin.bikes.logic.bikedata.BikeSetup;

final class BikeModelMatcher implements PairMatcher<BikeSetup, BikeSetup> {

    @Override
    public boolean matches(BikeSetup first, BikeSetup second) {
        return first.model.id == second.model.id;
    }
}
