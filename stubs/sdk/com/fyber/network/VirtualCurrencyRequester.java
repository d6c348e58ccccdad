// Stand-in for the Fyber SDK: only the members this project calls, doing nothing.
package com.fyber.network;

public class VirtualCurrencyRequester {

    public interface Response {
    }
}
