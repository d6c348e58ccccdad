/*
 * Marks an Envelope as a request and passes all constructor arguments to Envelope unchanged.
 */
package com.ai.transport.network;

/**
 * A request envelope.
 */
public class Request2 extends Envelope {

	
	public Request2(SyncIface dest, int flags,Object thing ) {
		super(dest,flags,thing);
	}

}
