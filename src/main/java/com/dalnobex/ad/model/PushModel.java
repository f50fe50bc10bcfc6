/*
 * One house ad as read from a JSON object in the server's list; the JSON constructor fills the
 * fields and getters read them.
 */
package com.dalnobex.ad.model;

import org.json.JSONObject;

/**
 * One house ad from the SDK server's list.
 */
public class PushModel {
	private String wallpaperName;
	private String wallpaperIconURL;
	private String wallpaperBannerPic;
	/** The Play link (market://...). */
	private String wallpaperDownloadURL;
	/** The server's own download of the app. */
	private String wallpaperServerDownloadURL;
	private boolean top;

	/**
	 * Leaves every string null and top false.
	 */
	public PushModel() {
	}

	/**
	 * Absent keys leave the strings null and top false, which is why callers test the URLs with
	 * TextUtils.isEmpty before use.
	 */
	public PushModel(JSONObject json) {
		wallpaperName = json.optString("name", null);
		wallpaperIconURL = json.optString("icon", null);
		wallpaperBannerPic = json.optString("banner", null);
		wallpaperDownloadURL = json.optString("download", null);
		wallpaperServerDownloadURL = json.optString("serverDownload", null);
		top = json.optBoolean("top", false);
	}

	public String getWallpaperName() {
		return wallpaperName;
	}

	public String getWallpaperIconURL() {
		return wallpaperIconURL;
	}

	public String getWallpaperBannerPic() {
		return wallpaperBannerPic;
	}

	public String getWallpaperDownloadURL() {
		return wallpaperDownloadURL;
	}

	public String getWallpaperServerDownloadURL() {
		return wallpaperServerDownloadURL;
	}

	public boolean isTop() {
		return top;
	}
}
