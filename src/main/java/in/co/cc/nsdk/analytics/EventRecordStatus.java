package in.co.cc.nsdk.analytics;

/**
 * Possible outcomes of recording a single analytics event.
 */
public enum EventRecordStatus {
    kEventFailed,
    kEventRecorded,
    kEventUniqueCountExceeded, //if maximum number of unique events exceeded
    kEventParamsCountExceeded, //if param keys for event exceed limit or not
    kEventLogCountExceeded, //if maximum logged events for an app exceeded
    kEventLoggingDelayed, //if event logging is delayed
    kEventAnalyticsDisabled //if Analytics not enabled
}
