/*
 * Downloads a media file over HTTP into the app's internal files directory, resuming a partial
 * copy with a Range request when one is already on disk. On success it records the file's absolute
 * path under the caller's key in the "ZWE" shared preferences and in DefaultManager. The static
 * downloadFile does all the work and can be called directly. The AsyncTask form keeps the three
 * constructor arguments and makes that same call off the main thread, only logging when it
 * succeeds.
 */
package com.garlalin.watchandengagesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UtilsDownloader extends AsyncTask<Void, Void, Void> {

	Context UtilsContext;
	String mediaUrl;
	String fileName;

	public UtilsDownloader(Context applicationContext, String mediaUrl,
			String tempName) {
		UtilsContext = applicationContext;
		this.mediaUrl = mediaUrl;
		this.fileName = tempName;
	}

	/**
	 * Method to download the remote video / mp4 file
	 * 
	 * @param applicationContext
	 * @param mediaUrl
	 * @param tempName key under which the downloaded file's path is stored
	 * @return true if the file was saved
	 */
	public static boolean downloadFile(Context applicationContext, String mediaUrl, String tempName) {

		File file = null;
		boolean fileSavedStatus = false;
		// An rtmp URL is fetched over HTTP instead: the text after its second "//" is placed
		// behind a fixed HTTP host. The local name is the sixth "/" segment of that text. The URL
		// needs at least two "//" and that text at least six segments, because these lines run
		// before the try and their index errors are not caught.
		if (mediaUrl.startsWith("rtmp")) {
			String[] arr;
			arr = mediaUrl.split("//");
			String tmpSrc = arr[2].split("/")[5];
			String cdnLink = "http://c7.adserver.example//" + arr[2];
			mediaUrl = cdnLink;
			file = new File(applicationContext.getFilesDir() + File.separator + tmpSrc);
		} else if (mediaUrl.startsWith("http") && mediaUrl.contains("OzoDB") && mediaUrl.contains("adserver")) {
			String url = mediaUrl;
			String fileName = url.split("/")[8];
			file = new File(applicationContext.getFilesDir() + File.separator + fileName);
		} else {
			String[] arr;
			arr = mediaUrl.split("/");
			// Any other URL is saved under its last "/" segment, so ".../clip.mp4" becomes
			// "clip.mp4"; a query string, if present, stays part of the name.
			String tmpSrc = arr[arr.length - 1];
			file = new File(applicationContext.getFilesDir() + File.separator + tmpSrc);
		}

		file.setWritable(true);
		HttpURLConnection urlConnection = null;
		BufferedInputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream outputStream = null;
		try {

			URL downloadUrl = new URL(mediaUrl);
			
			urlConnection = (HttpURLConnection) downloadUrl.openConnection();

			int downloadedSize = 0;
			
			// Setting user-Agent header on HTTP request
			urlConnection.setRequestProperty("User-Agent", com.garlalin.watchandengagesdk.DefaultManager.getZedoUserAgent());

			// Verifying if any portion of file is already downloaded.
			if (file.exists()) {
				// The bytes already on disk become the resume offset for the Range header below.
				downloadedSize = (int)file.length();
			}

			// With 1000 bytes on disk this asks for "bytes=1000-"; with no file it sends
			// "bytes=0-", which requests the whole body.
			urlConnection.setRequestProperty("Range", "bytes=" + downloadedSize+ "-");

			urlConnection.setDoInput(true);

			int responseCode = urlConnection.getResponseCode();
			// 200 means the server sent the whole body despite the range, while 206 means it sent
			// only the remaining bytes.
			if ((responseCode == HttpURLConnection.HTTP_OK)|| (responseCode == HttpURLConnection.HTTP_PARTIAL)) {

				urlConnection.getContentLength();

				inputStream = new BufferedInputStream(urlConnection.getInputStream());

				// Opening without append truncates the file, so a full 200 body replaces the
				// partial copy instead of being appended after it; only a 206 reply with existing
				// bytes appends.
				if (downloadedSize == 0 || responseCode == HttpURLConnection.HTTP_OK) {
					fileOutputStream = new FileOutputStream(file);
				} else {
					fileOutputStream = new FileOutputStream(file, true);
				}

				// download the file
				int c;
				// ConnectionType is set by WEService before a fetch: 1 for Wi-Fi and 2 for mobile
				// data, and the matching buffer size is used for both the stream and the read
				// buffer.
				int bufferSize = 0;
				if (DefaultManager.ConnectionType == 1) {
					// wifi
					bufferSize = DefaultManager.WifiBuffer;
				}
				else if (DefaultManager.ConnectionType == 2) {
					// data
					bufferSize = DefaultManager.DataBuffer;
				}

				outputStream = new BufferedOutputStream(fileOutputStream, bufferSize);

				byte[] buffer = new byte[bufferSize];
				// read returns -1 at end of stream, so every chunk, including a short last one, is
				// written using its own length c.
				while ((c = inputStream.read(buffer, 0, buffer.length)) >= 0) {
					outputStream.write(buffer, 0, c);
				}

				// The path is kept in preferences so it outlasts the process, and it is also
				// passed to DefaultManager for the running session.
				SharedPreferences pref = applicationContext.getSharedPreferences("ZWE", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString(tempName, file.getAbsolutePath());
				editor.apply();
				
				DefaultManager.setDownloadPath(tempName, file.getAbsolutePath());

				Log.i("ZWE_SDK", "File downloaded is >>>>>> " + file);
				fileSavedStatus = true;
			} else if (responseCode == 416 && downloadedSize > 0) {
				// Requested range starts at the end: the file is already complete.
				DefaultManager.setDownloadPath(tempName, file.getAbsolutePath());
				fileSavedStatus = true;
			} else {
				Log.d("ZWE_SDK", "No file to download. Server replied HTTP code: " + responseCode);
			}
			// Any other status code returns false without touching the file's contents.
			return fileSavedStatus;
		} catch (MalformedURLException me) {
			me.printStackTrace();
			return false;

		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Closing outputStream writes out its buffered bytes and also closes the underlying
			// fileOutputStream.
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (fileOutputStream != null)
				try {
					fileOutputStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (outputStream != null)
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (urlConnection != null)
				urlConnection.disconnect();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {

		// The boolean result is only logged; the stored path is how later code finds the file.
		if (downloadFile(UtilsContext, mediaUrl, fileName)) {
			Log.d("Download", "Successful");
		}

		return null;
	}

}
