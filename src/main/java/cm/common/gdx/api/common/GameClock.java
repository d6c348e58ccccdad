/*
 * Lifecycle component that records its creation time and offers two readings: getElapsed, shifted
 * by any later setStartTime, and getAdjustedTime, shifted toward a target time given to setOffset.
 */
package cm.common.gdx.api.common;

import cm.common.gdx.lifecycle.GdxLifecycle;

public class GameClock extends GdxLifecycle
{
	private long startTime;
	private long offset;
	
	private boolean stopped;
	
	@Override
	public void create()
	{
		super.create();
		
		startTime = System.currentTimeMillis();
		
		baseTime = startTime;
	}
	
	public final void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}
	
	public final long getStartTime()
	{
		return startTime;
	}
	
	private long baseTime;
	
	public final long getElapsed()
	{
		return System.currentTimeMillis() - (baseTime - startTime);
	}
	
	public final void setOffset(long time)
	{
		// Example: setOffset(5000) when the clock reads 1000 stores 4000, so 200 ms later
		// getAdjustedTime returns 5200.
		offset = time - System.currentTimeMillis();
	}
	
	public final long getAdjustedTime()
	{
		return System.currentTimeMillis() + offset;
	}
	
	private boolean isStopped()
	{
		return stopped;
	}
	
	public final void stop()
	{
		stopped = true;
	}
}
