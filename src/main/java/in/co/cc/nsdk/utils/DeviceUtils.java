package in.co.cc.nsdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {

	/**
	 * Returns the resolution string in format widthxheight
	 * "width" and "height" are gotten from DisplayMetrics class
	 * returns empty string if context is null
	 */
	public static String getResolutionString(Context context){
		String resolutionStr = "";
		if(context!=null){
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Built from the pixel sizes, e.g. a width of 1080 and a height of 1920 gives
			// "1080x1920".
			resolutionStr = metrics.widthPixels+"x"+metrics.heightPixels;
		}
		return resolutionStr;
	}
}
