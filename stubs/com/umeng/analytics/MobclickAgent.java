// Stand-in for the Umeng analytics SDK's MobclickAgent (analytics service, not rebuilt). Online
// parameters come from the app's SharedPreferences file "umeng_online_config", "" when absent;
// the analytics calls do nothing.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

public class MobclickAgent {
	public static final String ONLINE_CONFIG = "umeng_online_config";

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
