// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.videosdk.net;

public class VideoAdError {
    public int errorCode;
    public String errorMessage;
}
