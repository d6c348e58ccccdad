/*
 * Service base implementing Startable whose start method is final and does nothing.
 */
package com.telrilin.bikes.api;

import com.telrilin.bikes.api.BaseApi;
import cm.common.gdx.lifecycle.Startable;

public class BaseGameApi extends BaseApi implements Startable {

    private static String defaultKey() { return null; }

    @Override
    public final void start() {

    }
}
