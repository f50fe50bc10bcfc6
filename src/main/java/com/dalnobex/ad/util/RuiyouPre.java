package com.dalnobex.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalnobex.ad.model.PushModel;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad shell's preferences. Each call of getInstance wraps the given context's own
 * preferences, so no stored instance outlives its context.
 */
public class RuiyouPre {
	public static final String PREFS = "ruiyou";
	/** The house-ad list as the server sent it (a JSON array). */
	public static final String PUSH_MODEL_LIST = "pushModelList";

	private final SharedPreferences sp;

	private RuiyouPre(Context context) {
		// Every instance reads the same private "ruiyou" file, so instances share their values.
		sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static RuiyouPre getInstance(Context context) {
		return new RuiyouPre(context);
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void saveInt(String key, int value) {
		// commit writes before returning, so a value saved here is on disk at once. It also blocks
		// the calling thread while it writes.
		sp.edit().putInt(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void saveString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/** The stored house ads; empty when none or unreadable, never null. */
	public List<PushModel> getPushModelList() {
		List<PushModel> list = new ArrayList<PushModel>();
		try {
			// An unset key reads as an empty array.
			JSONArray array = new JSONArray(sp.getString(PUSH_MODEL_LIST, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(new PushModel(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			// One entry that isn't a JSON object empties the whole list, so callers get every ad
			// or none.
			list.clear();
		}
		return list;
	}

	public int getExitFullPosition() {
		return sp.getInt("exitFullPosition", 0);
	}

	public void saveExitFullPosition(int position) {
		saveInt("exitFullPosition", position);
	}

	public int getBannerPosition() {
		// BannerView keeps its rotation under "bannerViewPosition", not under this key.
		return sp.getInt("bannerPosition", 0);
	}

	public void saveBannerPositon(int position) {
		saveInt("bannerPosition", position);
	}
}
