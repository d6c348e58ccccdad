package com.garlalin.fetch.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad's media or companion file into the app's cache; the path of the last file is
 * kept for the caller.
 */
public class Downloader {
	private final Context context;
	private String downloadPath;

	public Downloader(Context context) {
		this.context = context;
	}

	/** False when the download failed; the partial file is removed then. */
	public boolean downloadFile(String url) {
		File dir = new File(context.getCacheDir(), "zwe_media");
		dir.mkdirs();
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		File file = new File(dir, String.valueOf(url.hashCode()) + "_" + (query >= 0 ? name.substring(0, query) : name));
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url.trim()).openConnection();
			if (connection.getResponseCode() >= HttpURLConnection.HTTP_MULT_CHOICE)
				return false;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
			} finally {
				out.close();
				in.close();
			}
			downloadPath = file.getAbsolutePath();
			return true;
		} catch (Exception e) {
			file.delete();
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	public String getDownloadPath() {
		return downloadPath;
	}
}
