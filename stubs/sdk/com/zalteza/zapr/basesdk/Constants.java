// Stand-in for the Zapr SDK: only the members this project calls.
package com.zalteza.zapr.basesdk;

public class Constants {

    public enum AD_FORMAT {
        video;
    }

    public enum HTTP_METHOD_TYPE {
        POST;
    }
}
