package com.garlalin.fetch.parse;

import com.garlalin.fetch.request.filler.ZFillerHook;

/**
 * Parses an ad server answer into the ad store; true when it held an ad.
 */
public interface ZParser {
    boolean parse(boolean isDemandAttempt, int depth, ZFillerHook hook) throws Exception;
}
