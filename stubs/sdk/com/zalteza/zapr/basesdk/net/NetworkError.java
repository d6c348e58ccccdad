// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.basesdk.net;

public class NetworkError {
    public int errorCode;
    public String errorMessage;
}
