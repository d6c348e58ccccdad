// Stand-in for the Fyber SDK: only the members this project calls.
package com.fyber.network;

public class VirtualCurrencyRequester {

    public interface Response {
    }
}
