// Stand-in for the Zapr video SDK: reads an ad server answer (adm, cache_size, error_code, error_desc).
package com.zalteza.zapr.videosdk.net;

import com.zalteza.zapr.basesdk.net.GenericHttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdResponseParser {

    /** Null when the body is not a JSON object; error_code stays -1 when the server sent none. */
    public static VideoAdResponse parseVideoAdResponse(GenericHttpResponse response) {
        try {
            JSONObject json = new JSONObject(response.responseData);
            VideoAdResponse ad = new VideoAdResponse();
            ad.adm = json.optString("adm", null);
            ad.cacheSize = json.optInt("cache_size");
            ad.errorCode = json.optInt("error_code", -1);
            ad.errorDesc = json.optString("error_desc", null);
            return ad;
        } catch (JSONException e) {
            return null;
        }
    }
}
