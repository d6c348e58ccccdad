// Stand-in for the Zapr SDK: only the members this project calls, doing nothing.
package com.zalteza.zapr.videosdk.net;

public class VideoAdResponseParser {
    public static VideoAdResponse parseVideoAdResponse(com.zalteza.zapr.basesdk.net.GenericHttpResponse p0) { return null; }
}
