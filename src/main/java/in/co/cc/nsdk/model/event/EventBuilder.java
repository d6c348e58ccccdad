package in.co.cc.nsdk.model.event;

/**
 * Starts a new event for NAZARASDK.Event.
 */
public class EventBuilder {

    public static EventBuilder getNewInstance() {
        return new EventBuilder();
    }
}
