/*
 * Static helpers that place AdMob and LoopMe banners and interstitials, and fetch small values
 * from a server over HTTP. Remote config params read through MobclickAgent choose the ad unit ids
 * and can switch AdMob ads off; an empty param keeps them on. One static LoadCallBack, set by
 * setLoadCallBack, hears of load failures and of an AdMob interstitial opening; failures are
 * passed on only when the caller set isReloadNet. isShowSplash turns a game count and the remote
 * adPassNum into a yes or no.
 */
package com.google.example.games.basegameutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.loopme.LoopMeBanner;
import com.loopme.LoopMeBannerView;
import com.loopme.LoopMeError;
import com.loopme.LoopMeInterstitial;
import com.umeng.analytics.MobclickAgent;
import com.dalnobex.ad.util.MResource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public class AdViewInit {

	/**
	 * While true, showAdmobChapin loads nothing and returns null; this file only reads it.
	 */
	public static boolean isGameming=false;

	/**
	 * Shared by every ad listener created here; while it is null, failures and opens are not
	 * reported.
	 */
	private static LoadCallBack loadCallBack;

	public static void setLoadCallBack(LoadCallBack loadCallBack) {
		AdViewInit.loadCallBack = loadCallBack;
	}


	/**
	 * Replaces whatever is in the layout with id adLay inside v with a new AdMob banner and
	 * returns it. Returns null, with the layout left empty, when the remote showadmob param is set
	 * to anything but yes. toporbottom is added as a RelativeLayout rule; the left and right rules
	 * stretch the banner across the width.
	 */
	public static AdView AdMobSet(final Activity context, View v,
			String admobid_,int toporbottom, final boolean isReloadNet) {


		RelativeLayout adLay = (RelativeLayout) v.findViewById(MResource
				.getIdByName(context, "id", "adLay"));
		// Cleared first so that repeated calls don't stack banners.
		adLay.removeAllViews();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(toporbottom);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		String admobid = MobclickAgent.getConfigParams(context,
				"admob_unitid");
		// The remote admob_unitid wins, and the argument is used only when that param is empty.
		if (admobid.equals(""))
			admobid = admobid_;

		String showadmob = MobclickAgent.getConfigParams(context,
				"showadmob");
		AdView adview = null;
		// An absent or empty param counts as yes, so the banner shows until the remote config says
		// otherwise.
		if (TextUtils.isEmpty(showadmob) || "yes".equals(showadmob)) {
			System.out.println("hel:AdMobSet show...");

			adview = new AdView(context);
			adview.setAdUnitId(admobid);
			adview.setAdSize(AdSize.BANNER);
			adview.setAdListener(new AdListener() {

				@Override
				public void onAdOpened() {
					super.onAdOpened();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Reported only when the caller passed isReloadNet.
					if (isReloadNet && loadCallBack != null)
						loadCallBack.admobbannerLoadFail();
				}

			});

			AdRequest adRequest = new AdRequest.Builder().build();
			adview.loadAd(adRequest);
			adLay.addView(adview, params);
		}

		return adview;
	}

	// show chaping
	public static InterstitialAd showAdmobChapin(final Activity context,
			String admocid, final boolean isReloadNet) {
		if (!isGameming) {
			InterstitialAd ad = null;
			String admobid = MobclickAgent.getConfigParams(context,
					"chaping_unitid");
			if (TextUtils.isEmpty(admobid))
				admobid = admocid;
				
			String showadmob = MobclickAgent.getConfigParams(context,
					"showadmobchaping");
			if (TextUtils.isEmpty(showadmob) || "yes".equals(showadmob)) {

				System.out.println("hel:AdmobChapin show...");
				ad = new InterstitialAd(context);
				ad.setAdUnitId(admobid);
				AdRequest adRequest = new AdRequest.Builder().build();
				ad.loadAd(adRequest);

				// A final copy, so that the anonymous listener can show this same ad once it has
				// loaded.
				final InterstitialAd inter = ad;
				ad.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						inter.show();
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						if (isReloadNet && loadCallBack != null) {
							loadCallBack.admobchapingLoadFail();

						}
					}

					@Override
					public void onAdOpened() {
						super.onAdOpened();
						if (loadCallBack!=null) {
							 loadCallBack.onadOpened();
						}
					}
				});

			}
			return ad;
		} else {
			return null;
		}
	}


	@SuppressLint("NewApi")
	public static LoopMeBanner showLoopMeBanner(Activity context,
			String appKey, final LoopMeBannerView loopMeView, final boolean isReloadNet) {
		// Binds the banner to loopMeView, then loads and shows it; the result is null when
		// getInstance gives none. isReloadNet is not read here.
		LoopMeBanner mBanner = LoopMeBanner.getInstance(appKey, context);
		if (mBanner != null) {
			mBanner.bindView(loopMeView);
			mBanner.load();
			mBanner.show(null, null);
		}
		return mBanner;

	}

	/**
	 * isReady is checked right after load(). If the ad isn't ready then, nothing is shown and no
	 * listener is attached. Once attached, a load failure goes to startappbannerLoadFail when
	 * isReloadNet is set.
	 */
	public static void showLoopMeInterstitial(Activity context, String appKey, final boolean isReloadNet) {
		LoopMeInterstitial mInterstitial= LoopMeInterstitial.getInstance(appKey, context);
		if (mInterstitial != null) {
			mInterstitial.load();
			if (mInterstitial.isReady()) {
				mInterstitial.show();
				mInterstitial.setListener(new LoopMeInterstitial.Listener() {

					@Override
					public void onLoopMeInterstitialVideoDidReachEnd(
							LoopMeInterstitial arg0) {

					}

					@Override
					public void onLoopMeInterstitialShow(LoopMeInterstitial arg0) {

					}

					@Override
					public void onLoopMeInterstitialLoadSuccess(
							LoopMeInterstitial arg0) {

					}

					@Override
					public void onLoopMeInterstitialLoadFail(
							LoopMeInterstitial arg0, LoopMeError arg1) {
						if (isReloadNet && loadCallBack != null) {
							loadCallBack.startappbannerLoadFail();
						}
					}

					@Override
					public void onLoopMeInterstitialLeaveApp(
							LoopMeInterstitial arg0) {

					}

					@Override
					public void onLoopMeInterstitialHide(LoopMeInterstitial arg0) {

					}

					@Override
					public void onLoopMeInterstitialExpired(
							LoopMeInterstitial arg0) {

					}

					@Override
					public void onLoopMeInterstitialClicked(
							LoopMeInterstitial arg0) {

					}
				});
			}
		}
	}

	/**
	 * Asks the server's mobileServlet for an integer under sign; any reply that won't parse leaves
	 * the default 1. httpGet returns "1" on error or non-200, and a null body makes parseInt
	 * throw, so a reply of "0" gives 0 while a failed request gives 1.
	 */
	public static int getRDate(String sign) {
		int result = 1;
		String jieguoString = null;
		jieguoString = httpGet(getServer() + "/gamesdk/mobileServlet?sign="
				+ sign);
		try {
			result = Integer.parseInt(jieguoString);
		} catch (Exception e) {
		}
		return result;

	}

	/** The SDK server's base URL: the system property gamesdk.server, read at each call. */
	public static String getServer() {
		return System.getProperty("gamesdk.server", "http://203.0.113.10");
	}

	/** The body of a GET on the SDK server, or null when it can't be had or isn't 200. */
	public static String httpGetBody(String url) {
		try {
			// Both connect and read are capped at 5 seconds, and the connection is closed in
			// finally even when reading fails.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			try {
				return conn.getResponseCode() == 200 ? getStreamString(conn.getInputStream()) : null;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	// 以get方式请求返回结果
	private static String httpGet(String url) {
		// Unlike httpGetBody, a failed or non-200 request yields the string "1" rather than null.
		// A new client is made for each call and shut down in finally.
		HttpGet getMethod = new HttpGet(url);
		HttpClient tClient = new DefaultHttpClient(new BasicHttpParams());
		try {
			HttpResponse tResponse;
			tResponse = tClient.execute(getMethod);
			if (200 == tResponse.getStatusLine().getStatusCode()) {
				return getStreamString(tResponse.getEntity().getContent());
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			tClient.getConnectionManager().shutdown();
		}
		return "1";
	}

	/**
	 * Joins all lines with their line breaks dropped, so a body of "1\n2" becomes "12". Returns
	 * null for a null stream or a read error.
	 */
	private static String getStreamString(InputStream tInputStream) {
		try {
			if (tInputStream != null) {
				BufferedReader tBufferedReader = new BufferedReader(
						new InputStreamReader(tInputStream));
				StringBuffer tStringBuffer = new StringBuffer();
				String sTempOneLine;
				while ((sTempOneLine = tBufferedReader.readLine()) != null) {
					tStringBuffer.append(sTempOneLine);
				}
				return tStringBuffer.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true when adPassNum is absent or not a number. Otherwise it returns true only when
	 * gameNum is positive and a multiple of adPassNum: with adPassNum 3, gameNum 3 or 6 gives
	 * true, while 4 or 0 gives false. An adPassNum of 0 with a positive gameNum throws in the %,
	 * and the catch turns that into true.
	 */
	public static boolean isShowSplash(Context context, int gameNum) {
		boolean nret = true;
		System.out.println("hel:gameNum=" + gameNum);
		String jieguoString = MobclickAgent.getConfigParams(context,
				"adPassNum");

		if (!TextUtils.isEmpty(jieguoString)) {
			try {
				int adPassNum = Integer.parseInt(jieguoString);
				System.out.println("hel:adpassnum=" + adPassNum);
				if (gameNum > 0 && gameNum % adPassNum == 0) {
					nret = true;
				} else
					nret = false;

			} catch (Exception e) {
				nret = true;
			}
		}
		return nret;
	}
	
	/**
	 * Implemented by the host; this file calls four of the five methods but never
	 * startappchapingLoadFail.
	 */
	public interface LoadCallBack{
		void admobbannerLoadFail();
		void startappbannerLoadFail();
		void admobchapingLoadFail();
		void startappchapingLoadFail();
		void onadOpened();
	}

}
