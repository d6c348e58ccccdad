package com.ai.transport.network;

/**
 * A destination that envelopes are addressed to.
 */
public interface SyncIface {
}
