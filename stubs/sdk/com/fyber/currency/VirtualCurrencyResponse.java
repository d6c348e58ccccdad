// Stand-in for the Fyber SDK (real names of the shrunk build's classes): a currency answer; the stand-in server never sends one.
package com.fyber.currency;

public class VirtualCurrencyResponse {
    private double deltaOfCoins;
    private String latestTransactionId;

    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }

    public String getLatestTransactionId() {
        return latestTransactionId;
    }
}
