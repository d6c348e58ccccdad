package com.telrilin.bikes.android.dialog;

import com.telrilin.bikes.api.BaseGameApi;

/** Null object */
public final class NullFeatureApi extends BaseGameApi {
}
