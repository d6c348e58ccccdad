/*
 * Captures the current screen into a Pixmap and converts its RGBA8888 pixels into ARGB ints.
 * shareScreenshot wraps the capture: it hides the current screen's actors and any shown ad banner,
 * captures and converts, disposes the pixmap, then restores the banner and actors. The private
 * capture methods repeat the same per-pixel repacking, either inline or through toArgbPixels and
 * packArgb.
 */
package com.telrilin.bikes.api;

import cm.common.gdx.api.screen.ScreenApi;
import cm.common.gdx.api.style.ScreenCapture;
import cm.common.gdx.notice.NoticeConsumerBase;
import cm.common.gdx.lifecycle.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ActorHelper;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.screen.ActorsProvider;
import com.telrilin.bikes.screen.BaseMenuScreen;
import com.telrilin.bikes.screen.Refreshable;

import lorvario.util.lang.event.EventNames;

import java.text.SimpleDateFormat;

public class ScreenshotApi extends NoticeConsumerBase {

	public static final String LOG_TAG = EventNames.getPrefix(ScreenshotApi.class);
	
    public static final String SHARE_SCREENSHOT_EVENT = LOG_TAG + "EVENT_SHARE_SCREENSHOT";
    public static final String SHARE_YOUR_CAR_SCREENSHOT_EVENT = LOG_TAG + "EVENT_SHARE_YOUR_CAR_SCREENSHOT";
    
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");
    
    public static void shareScreenshot() {
        Actor[] actors = null;
        // The screen is cast to BaseMenuScreen first. Its actors are collected only if it also
        // implements ActorsProvider; otherwise actors stays null.
        BaseMenuScreen menuScreen = (BaseMenuScreen) GameApp.getService(ScreenApi.class).getCurrentScreen();
        if (menuScreen instanceof ActorsProvider) {
            actors = ((ActorsProvider) menuScreen).getActors();
        }
        if (actors != null) {
            ActorHelper.setVisible(false, actors);
        }

        AdManager adManager = GameApp.getService(AdManager.class);
        // The banner state is remembered so that only a banner that was actually showing is
        // brought back after the capture.
        boolean isBannerShowed = adManager.isBannerShown();
        if (isBannerShowed) {
            adManager.hideBanner();
        }
        String fileName = "screenshot_" + System.currentTimeMillis();
        GameApp.getService(ScreenApi.class).setTransitionDuration(0.0F);
        // The capture happens after the actors and banner are hidden, so neither appears in the
        // pixels.
        Pixmap pixmap = ScreenCapture.capturePixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        toArgbPixels(pixmap);
        GameApp.getService(Refreshable.class);
        pixmap.getWidth();
        pixmap.getHeight();
        // Frees the pixmap's native memory once the conversion has read it.
        pixmap.dispose();
        if (isBannerShowed) {
            adManager.showBanner();
        }
        // Runs the same actors through ActorHelper.setVisible again, this time with true. The array is the one
        // collected before the capture.
        if (actors != null) {
            ActorHelper.setVisible(true, actors);
        }
    }

    private static void takeScreenshot() {
        String fileName = "screenshot_" + System.currentTimeMillis();
        GameApp.getService(ScreenApi.class).setTransitionDuration(0.0F);
        Pixmap pixmap = ScreenCapture.capturePixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        int[] pixels = toArgbPixels(pixmap);
        GameApp.getService(Refreshable.class);
        pixmap.getWidth();
        pixmap.getHeight();
    }

	/**
	 * Captures at full screen size and repacks the pixels like toArgbPixels, returning true in
	 * every case.
	 */
	private static boolean readScreenPixels() {
		Pixmap pixmap = ScreenCapture.capturePixmap(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		int width = pixmap.getWidth();
		int height = pixmap.getHeight();
		int pixels[] = new int[width * height];
      // The loops run column by column, but x + y*width still stores the pixels row by row.
      for (int x = 0; x < width; ++x) {
      	for (int y = 0; y < height; ++y) {
      		int p = pixmap.getPixel(x, y);
              // The unsigned shift keeps red positive: 0xFF000000 >> 24 would give -1, while >>>
              // 24 gives 255.
              int r = (p >>> 24);
              int g = (p >> 16) & 0xff;
              int b = (p >> 8) & 0xff;
              int a = p & 0xff;
              p = (a << 24) | (r << 16) | (g << 8) | b;
          pixels[x + y*width] = p;
          }
      }
		GameApp.getService(Refreshable.class);
		pixmap.getWidth();
		pixmap.getHeight();
      return true;
  }
  

	/**
	 * Same conversion as readScreenPixels, but over a capture of regionWidth by regionHeight; the
	 * result is always true.
	 */
	private static boolean captureRegion(int regionWidth, int regionHeight) {
		Pixmap pixmap = ScreenCapture.capturePixmap(regionWidth, regionHeight);
		int width = pixmap.getWidth();
		int height = pixmap.getHeight();
		int pixels[] = new int[width * height];
			for (int xx = 0; xx < width; ++xx) {
				for (int yy = 0; yy < height; ++yy) {
					int p = pixmap.getPixel(xx, yy);
		        int r = (p >>> 24);
		        int g = (p >> 16) & 0xff;
		        int b = (p >> 8) & 0xff;
		        int a = p & 0xff;
		        p = packArgb(a, r, g, b);
		    		pixels[xx + yy*width] = p;
		        }
		    }
		GameApp.getService(Refreshable.class);
		pixmap.getWidth();
		pixmap.getHeight();
		return true;
	}
	
	/**
	 * Converts the pixmap's RGBA pixels into ARGB values.
	 */
	private static int[] toArgbPixels(final Pixmap pixmap) {
		int width = pixmap.getWidth();
		int height = pixmap.getHeight();
		int pixels[] = new int[width * height];
	      // Worked example: RGBA 0x11223344 gives r 0x11, g 0x22, b 0x33 and a 0x44, repacked as
	      // ARGB 0x44112233.
	      for (int x = 0; x < width; ++x) {
	      	for (int y = 0; y < height; ++y) {
	      		int p = pixmap.getPixel(x, y);
	          int r = (p >>> 24);
	          int g = (p >> 16) & 0xff;
	          int b = (p >> 8) & 0xff;
	          int a = p & 0xff;
		      p = packArgb(a, r, g, b);
	          pixels[x + y*width] = p;
	         }
	      }
	      return pixels;
	}
	
  /**
   * Each channel must be in 0..255. The fields are ORed without masking, so a larger value would
   * spill into the neighbouring byte.
   */
  private static int packArgb(final int alpha, final int r, final int g, final int b) {
      return (alpha << 24) | (r << 16) | (g << 8) | b;
  }
	
}
