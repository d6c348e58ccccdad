/*
 * Extends Startable with stop and start2, which implementing services must provide.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.lifecycle.Startable;

public interface ApiLifecycle extends Startable {
	
	public abstract void stop() ;
	public abstract void start2();
}
