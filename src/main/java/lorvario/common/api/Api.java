/*
 * Event-source API contract whose NAME prefix, from EventNames, also builds the sample event name.
 */
package lorvario.common.api;

import lorvario.util.lang.event.EventNames;
import lorvario.util.lang.event.EventSource;

public interface Api extends EventSource {

    /**
     * Api name
     */
    String NAME = EventNames.getPrefix(Api.class);

	String SAMPLE_EVENT_NAME = NAME + "EVENT_SAMPLE";

}
