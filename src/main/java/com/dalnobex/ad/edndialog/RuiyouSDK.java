package com.dalnobex.ad.edndialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalnobex.ad.util.RuiyouPre;
import com.google.example.games.basegameutils.AdViewInit;

import org.json.JSONArray;

import java.net.URLEncoder;

/**
 * The house-ad SDK: fetches the house-ad list from the SDK server into RuiyouPre, then lets the
 * game go on with it.
 */
public class RuiyouSDK {
	private static RuiyouSDK ruiyouSDK;

	private final Context context;
	private AdGoon adGoon;

	private RuiyouSDK(Context context) {
		this.context = context;
	}

	public static synchronized RuiyouSDK getRuiyouSDK(Context context) {
		// Replaced whenever a different context is passed, so the instance always holds the latest
		// context.
		if (ruiyouSDK == null || ruiyouSDK.context != context) {
			ruiyouSDK = new RuiyouSDK(context);
		}
		return ruiyouSDK;
	}

	public void setAdgon(AdGoon adGoon) {
		this.adGoon = adGoon;
	}

	/**
	 * Fetches the list off the UI thread. A list that can't be had leaves the stored one; goon()
	 * runs on the UI thread either way.
	 */
	public Thread onStart() {
		// Read once before the thread starts, so a setAdgon after onStart doesn't reach this run.
		final AdGoon goon = adGoon;
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					String body = AdViewInit.httpGetBody(AdViewInit.getServer() + "/gamesdk/push?pkg="
							+ URLEncoder.encode(context.getPackageName(), "UTF-8"));
					if (body != null) {
						// Parsed only to reject a body that isn't a JSON array. That throws before
						// the save, so the stored list stays.
						new JSONArray(body);
						RuiyouPre.getInstance(context).saveString(RuiyouPre.PUSH_MODEL_LIST, body);
					}
				} catch (Exception e) {
					System.out.println("hel:RuiyouSDK list failed: " + e);
				}
				// Runs after success and failure alike. It is posted to the main looper so goon()
				// runs on the UI thread.
				if (goon != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							goon.goon();
						}
					});
				}
			}
		};
		thread.start();
		return thread;
	}

	public interface AdGoon {
		void goon();
	}
}
