package com.dalnobex.ad.service;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the house ads' pictures off the UI thread and keeps them for the next call.
 */
public class AsyncImageLoader {
	private static AsyncImageLoader imgInstance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, Drawable> imageCache = new HashMap<String, Drawable>();

	private AsyncImageLoader(Context context) {
		// Holds the application context, so the shared loader keeps no activity alive.
		this.context = context.getApplicationContext();
	}

	public static synchronized AsyncImageLoader getImgInstance(Context context) {
		// Rebuilt only when the application context differs, which also empties the cache.
		if (imgInstance == null || imgInstance.context != context.getApplicationContext()) {
			imgInstance = new AsyncImageLoader(context);
		}
		return imgInstance;
	}

	/**
	 * Returns the cached picture, or null after starting a background load that answers the
	 * callback on the UI thread (with null when the picture can't be had).
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		// The cache is shared with the loader threads, so every access locks it.
		synchronized (imageCache) {
			// Only non-null drawables are stored, so a hit never returns null.
			if (imageCache.containsKey(imageUrl)) {
				return imageCache.get(imageUrl);
			}
		}
		// Each miss starts its own thread; two calls for one URL before either finishes both
		// download it.
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				// Failures aren't cached, so the next call for that URL tries again.
				if (drawable != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, drawable);
					}
				}
				handler.post(new Runnable() {
					public void run() {
						imageCallback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	private Drawable loadImageFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Each wait is bounded at 5 s, so a dead server can't hold the thread for long.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream in = conn.getInputStream();
			try {
				return Drawable.createFromStream(in, url);
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			// Any failure, from a malformed URL to a network error, gives null.
			return null;
		}
	}

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
