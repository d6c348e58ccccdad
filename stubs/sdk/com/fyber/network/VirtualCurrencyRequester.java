// Stand-in for the Fyber SDK: only the members this project calls; it loads, shows and records nothing.
package com.fyber.network;

public class VirtualCurrencyRequester {

    public interface Response {
    }
}
