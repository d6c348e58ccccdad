// Stand-in for the YouAppi SDK: only the members this project calls.
package com.youappi.ai.sdk.logic;

public class Logger {

    public interface LogListener {
        void log(String tag, String message);
    }
}
