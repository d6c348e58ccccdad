package com.ai.transport.network;

/**
 * Filters both raw Request2 instances and envelopes carrying a T payload.
 */
public interface RequestMatcher<T> {

	/**
	 * Tests whether the request is accepted.
	 * 
	 * @param request the request to test
	 * @return true if the request is accepted
	 */
	public boolean accepts (Request2 request);

	/**
	 * Tests whether the message is accepted.
	 * 
	 * @param request the message to test
	 * @return true if the message is accepted
	 */
	public boolean acceptsMessage (Envelope<T> request);

}
