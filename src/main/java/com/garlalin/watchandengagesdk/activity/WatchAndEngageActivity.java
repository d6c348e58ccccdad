package com.garlalin.watchandengagesdk.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import com.garlalin.watchandengagesdk.ZedoWatchAndEngage;

/**
 * Plays the downloaded ad video full screen. Watching it to the end earns the reward; the ad
 * counts as closed when the screen goes away, and a video that cannot play is an error.
 */
public class WatchAndEngageActivity extends Activity {
	private boolean closed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String mediaPath = getSharedPreferences("com.garlalin.fetch", MODE_PRIVATE).getString("mediaFileUrl", null);
		if (mediaPath == null) {
			ZedoWatchAndEngage.onError();
			finish();
			return;
		}
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				ZedoWatchAndEngage.onRewarded();
				finish();
			}
		});
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				ZedoWatchAndEngage.onError();
				finish();
				return true;
			}
		});
		video.setVideoPath(mediaPath);
		ZedoWatchAndEngage.onAdOpened();
		video.start();
		ZedoWatchAndEngage.onVideoStarted();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!closed && isFinishing()) {
			closed = true;
			ZedoWatchAndEngage.onAdClosed();
		}
	}
}
