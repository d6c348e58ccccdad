/*
 * Reacts to the end of a filler video by showing a long toast and then launching
 * WatchAndEngageActivity in a new task that is kept out of the recents list, using the Context
 * given at construction.
 */
package com.garlalin.watchandengagesdk;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.garlalin.fetch.request.filler.ZFillerHookDelegate;
import com.garlalin.watchandengagesdk.activity.WatchAndEngageActivity;

/**
 * Filler hook that opens the WatchAndEngageActivity once the filler video has ended
 *
 */
public class FillerHandler extends ZFillerHookDelegate 
{
	private Context context = null;

	public FillerHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public void setOnVideoEndedCallback()
	{
		Toast.makeText(context, "Video has ended", Toast.LENGTH_LONG).show();
		
		Intent intent = new Intent();
		intent.setClass(context, WatchAndEngageActivity.class);
		intent.setAction(WatchAndEngageActivity.class.getName());
		// NEW_TASK lets startActivity succeed when the stored Context is not an Activity, such as
		// an application Context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}
}
