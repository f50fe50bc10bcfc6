package com.dalnobex.ad.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dalnobex.ad.model.PushModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a house ad: its Play link, or a download of its file from the SDK server.
 */
public class DownloadService {

	public static void downGooglePlayFile(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Lets a context that isn't an Activity start the view.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the Play link when the ad has one, else downloads the server's file. */
	public static void open(Context context, PushModel model) {
		String url = model.getWallpaperDownloadURL();
		if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("market://")) {
			downGooglePlayFile(context, url);
		} else if (!TextUtils.isEmpty(model.getWallpaperServerDownloadURL())) {
			// The index only appears in the log lines.
			downNewFile(0, model);
		}
	}

	/** Downloads the ad's file into the downloads folder, off the UI thread. */
	public static Thread downNewFile(final int index, final PushModel model) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				String url = model.getWallpaperServerDownloadURL();
				File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				// The file takes the URL's last path segment as its name, so a later download with
				// the same name overwrites it.
				File file = new File(dir, Uri.parse(url).getLastPathSegment());
				try {
					dir.mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int n;
						// Copies 8 KB at a time until read reports the end of the stream.
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
					} finally {
						// The finally block closes the file and the connection even when the copy
						// throws.
						out.close();
						in.close();
						conn.disconnect();
					}
					Log.i("", "hel:downNewFile " + index + ": " + file);
				} catch (Exception e) {
					Log.i("", "hel:downNewFile " + index + " failed: " + e);
					// A failed download deletes the file so no partial copy is left.
					file.delete();
				}
			}
		};
		thread.start();
		return thread;
	}
}
