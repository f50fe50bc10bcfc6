package com.google.example.games.basegameutils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks the SDK server whether ads are removed for a device and package, and records a removal
 * there. Both block, so they run off the UI thread.
 */
public class RemoveRequest {
	public static RemoveRequest getInstance(Context context) {
		// A fresh, stateless instance on each call.
		return new RemoveRequest();
	}

	/** The server's removal status, "1" when removed; "0" when it can't be reached. */
	public String getResult(String deviceId, String packageName) {
		String body = AdViewInit.httpGetBody(url(deviceId, packageName, false));
		// Trimmed so a trailing newline doesn't spoil a comparison with "1".
		return body == null ? "0" : body.trim();
	}

	public void setRemoveResult(String deviceId, String packageName) {
		// The answer is ignored, so a failed call goes unnoticed.
		AdViewInit.httpGetBody(url(deviceId, packageName, true));
	}

	private String url(String deviceId, String packageName, boolean set) {
		try {
			return AdViewInit.getServer() + "/gamesdk/remove?device="
					+ URLEncoder.encode(String.valueOf(deviceId), "UTF-8") + "&pkg="
					+ URLEncoder.encode(String.valueOf(packageName), "UTF-8") + (set ? "&set=1" : "");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
