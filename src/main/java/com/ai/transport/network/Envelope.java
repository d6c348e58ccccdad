package com.ai.transport.network;

/**
 * A message: its destination, flags and payload.
 */
public class Envelope<T> {

	protected final SyncIface dest;
	protected final int flags;
	protected final T thing;

	@SuppressWarnings("unchecked")
	public Envelope(SyncIface dest, int flags, Object thing) {
		this.dest = dest;
		this.flags = flags;
		this.thing = (T) thing;
	}

}
