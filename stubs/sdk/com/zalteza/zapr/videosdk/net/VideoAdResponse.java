// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.videosdk.net;

public class VideoAdResponse {
    public String adm;
    public int cacheSize;
    public String cachedVideoFileUrl;
    public int errorCode;
    public String errorDesc;
}
