/*
 * Declares one no-argument processing callback, parameterized by request and response types.
 */
package lorvario.util.messaging.impl;

public interface ChannelHandler<RQ extends AbstractRequest, RS extends AbstractResponse> {
	void process();
}
