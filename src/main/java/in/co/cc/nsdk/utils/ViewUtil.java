package in.co.cc.nsdk.utils;

import android.content.Context;

public class ViewUtil {

    /**
     * Looks a resource of the application up by name and type ("drawable", "layout", "id",
     * "string", "raw"); 0 when there is none.
     */
    public static int getResId(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
