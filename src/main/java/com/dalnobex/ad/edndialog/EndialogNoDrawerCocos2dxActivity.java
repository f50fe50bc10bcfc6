/*
 * Serves as an abstract Cocos2d-x game activity base that places banner and interstitial ads, a
 * Tapjoy-backed gold balance and a paid remove-ads option around a game screen that the subclass
 * supplies through setView, getParentView and getbannerView. The subclass must fill the static ids
 * and keys before onCreate runs, because onCreate copies the leaderboards and registers the ad and
 * offer callbacks. After that, and only when there is a network, it starts the ads and the offers
 * SDK. Gold awards and spends are cached in RuiyouPre under "PlaneGold" and "UseGold" and sent to
 * Tapjoy from the UI thread, and amounts that fail or are sent offline stay cached for a later
 * call. The isHideAd flag, persisted as "isHideAd", gates the ad display calls and is set to 1
 * when ads are removed.
 */
package com.dalnobex.ad.edndialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.AdViewInit;
import com.google.example.games.basegameutils.CustomDialog;
import com.google.example.games.basegameutils.MyGoogleGameActivity;
import com.google.example.games.basegameutils.MyGoogleGameCocosActivity;
import com.google.example.games.basegameutils.OffersCallBack;
import com.google.example.games.basegameutils.PPEManage;
import com.google.example.games.basegameutils.RemoveRequest;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.umeng.analytics.MobclickAgent;
import com.dalnobex.ad.util.MResource;
import com.dalnobex.ad.util.ManagetUtil;
import com.dalnobex.ad.util.RuiyouPre;

/**
 * Left abstract, so the FullScreenExitOnClickListen methods and the layout, banner, gold and
 * ad-opened hooks below fall to the subclass.
 */
public abstract class EndialogNoDrawerCocos2dxActivity extends
		MyGoogleGameCocosActivity implements
		FullScreenExitDialog.FullScreenExitOnClickListen {
	/**
	 * Static configuration that the subclass must set before super.onCreate. onCreate checks
	 * appid, key, ppeid, admobid, admocid, leaderboard_score and loopmekey, only logs when any of
	 * them is empty, and then carries on.
	 */
	public static String appid;
	public static String packagename;
	public static String key;
	public static String ppeid;
	public static String admobid, admocid, leaderboard_score, leaderboard_coin,
			leaderboard_level, loopmekey;

	/**
	 * Price of removing ads in gold. setAdmoRemovead can replace it with the Umeng online
	 * parameter "remove_ad", and a value of 0 triggers the missing-parameter log.
	 */
	public static int removeadsgold;
	/**
	 * A value above zero makes onCreate register the RuiyouSDK banner callback; zero also triggers
	 * the missing-parameter log.
	 */
	public int hasRuiyouBanner;
	/**
	 * 0 shows ads and any other value suppresses them. It is loaded from the saved "isHideAd" in
	 * onCreate and set to 1 when ads are removed or the saved "remove" value is "1".
	 */
	protected int isHideAd;// 控制是否显示广告开关
	private FullScreenExitDialog fullScreenExitDialog;
	private AdView admobView;
	/**
	 * RelativeLayout rule for banner placement. 0 means unset and becomes ALIGN_PARENT_BOTTOM in
	 * onCreate, so set it before super.onCreate to place the banner elsewhere.
	 */
	public int bannerTopOrBottom;
	public RuiyouPre ruiyouPre;
	/**
	 * When true, onCreate starts Google sign-in instead of the first-run AdMob interstitial; set
	 * it before super.onCreate.
	 */
	public boolean shouldbeloginGoogle;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before the callbacks below are registered, since they write through it.
		ruiyouPre = RuiyouPre.getInstance(this);

		// Hands the leaderboard ids to the shared Google games base, so the statics must already
		// hold them at this point.
		MyGoogleGameActivity.leaderboard_score = leaderboard_score;
		MyGoogleGameActivity.leaderboard_coin = leaderboard_coin;
		MyGoogleGameActivity.leaderboard_level = leaderboard_level;
		if (RuiyouPre.getInstance(this).getInt("isHideAd", 0) != 0) {
			isHideAd = 1;
		}
		if (bannerTopOrBottom == 0) {
			bannerTopOrBottom = RelativeLayout.ALIGN_PARENT_BOTTOM;
		}
		// Only logs; execution continues with whatever values are set.
		if (hasRuiyouBanner == 0 || removeadsgold == 0
				|| TextUtils.isEmpty(loopmekey)
				|| TextUtils.isEmpty(leaderboard_score)
				|| TextUtils.isEmpty(admobid) || TextUtils.isEmpty(admocid)
				|| TextUtils.isEmpty(appid) || TextUtils.isEmpty(key)
				|| TextUtils.isEmpty(ppeid)) {
			Log.e("",
					"hel:From EndialogNoDrawerCocos2dxActivity:没有传appid,leaderboard,removeadsgold等相关参数!");
		}
		// After the offers SDK connects, cached gold is synced. A gold refresh is also stored
		// under "no_gamegold_mode_remove_gold", which is the balance that removeadsByLocalGold
		// later pays from.
		PPEManage.setOffersCallBack(new OffersCallBack() {

			@Override
			public void connectSuccess() {
				System.out.println("hel:synTapjoyGold...");
				synTapjoyGold(EndialogNoDrawerCocos2dxActivity.this);
			}

			@Override
			public void refreshGold(int value) {
				System.out.println("hel:refreshGameGold...");
				ruiyouPre.saveInt("no_gamegold_mode_remove_gold", value);
				refreshGameGold(value);
			}
		});
		// Ad fallbacks: a failed StartApp banner is replaced by an AdMob banner added to "mainLay"
		// with false as the last argument. A failed StartApp interstitial falls back to LoopMe,
		// and a failed AdMob interstitial calls showAdmobChapin again with false; a failed AdMob
		// banner does nothing. View work is posted with runOnUiThread so these callbacks can
		// arrive on any thread.
		AdViewInit.setLoadCallBack(new AdViewInit.LoadCallBack() {

			@Override
			public void startappbannerLoadFail() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						admobView = AdViewInit.AdMobSet(
								EndialogNoDrawerCocos2dxActivity.this,
								findViewById(MResource.getIdByName(
										EndialogNoDrawerCocos2dxActivity.this,
										"id", "mainLay")), admobid,
								bannerTopOrBottom, false);
					}
				});
			}

			@Override
			public void startappchapingLoadFail() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AdViewInit.showLoopMeInterstitial(
								EndialogNoDrawerCocos2dxActivity.this,
								loopmekey, false);
					}
				});
			}

			@Override
			public void onadOpened() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adOpened();
					}
				});
			}

			@Override
			public void admobbannerLoadFail() {

			}

			@Override
			public void admobchapingLoadFail() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AdViewInit.showAdmobChapin(
								EndialogNoDrawerCocos2dxActivity.this,
								admocid, false);
					}
				});

			}
		});
		// The subclass builds its layout here, before the lookups of "mainLay", "adLay" and
		// "bannerview" below and in later calls.
		setView();
		// Everything ad- and offer-related runs only with a network. Offline, only the no-network
		// dialog is shown, fullScreenExitDialog stays null and back presses exit directly.
		if (ManagetUtil.checkNetWorkInfo(this) != 0) {
			if (isHideAd == 0) {
				// The device-id lookup and the remove request run on a worker thread and save
				// their answer under "remove". The check further down reads "remove" right away,
				// so it sees whatever value is stored at that moment, which may come from an
				// earlier launch.
				new Thread() {
					public void run() {
						TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						String value = RemoveRequest.getInstance(
								EndialogNoDrawerCocos2dxActivity.this)
								.getResult(tm.getDeviceId(), packagename);
						ruiyouPre.saveString("remove", value);
						ruiyouPre.saveInt("jieguo",
								AdViewInit.getRDate("sugar"));
					};
				}.start();
			}

			// Offers SDK start; its connectSuccess callback, registered above, is what triggers
			// the first gold sync.
			PPEManage.init(getApplicationContext(), appid, key, ppeid);
			// The banner view is initialised only after the SDK reports through goon, and a null
			// from getbannerView is skipped.
			if (hasRuiyouBanner > 0) {
				RuiyouSDK.getRuiyouSDK(this).setAdgon(new RuiyouSDK.AdGoon() {

					@Override
					public void goon() {
						BannerView banner = getbannerView();
						if (banner != null) {
							banner.initData();
						}
					}
				});
			}

			RuiyouSDK.getRuiyouSDK(this).onStart();
			// Created only on this online path; onBackPressed relies on this through its null
			// check.
			fullScreenExitDialog = new FullScreenExitDialog(this,
					getParentView());
			fullScreenExitDialog.setFullScreenExitOnClickListen(this);
			// Ads are on only if neither the local flag nor a saved "remove" of "1" hides them.
			// Otherwise the hidden state is persisted, so later launches load isHideAd as 1 and
			// skip the remove request.
			if (isHideAd == 0
					&& !"1"
							.equals(RuiyouPre.getInstance(this).getString(
									"remove", "0"))) {
				admobView = AdViewInit.AdMobSet(this,
						findViewById(MResource.getIdByName(this, "id",
								"mainLay")), admobid, bannerTopOrBottom, true);
				System.out.println("HEL: AD TURN ON.");
				// The remove-ads price is refreshed from the online parameter only when ads are
				// on.
				setAdmoRemovead();
			} else {
				isHideAd = 1;
				RuiyouPre.getInstance(this).saveInt("isHideAd", 1);
				System.out.println("HEL: AD TURN OFF.");
			}

		} else {
			nonetDialog();
		}
		// Runs whether or not there is a network.
		if (shouldbeloginGoogle) {
			loginGoogle();
		} else {
			showSplashAdFirstRun();
		}
	}

	public void getPriorityShowAd() {
	}

	/**
	 * Keeps the previous removeadsgold when the parameter is empty or not a whole number. For
	 * example, "120" sets it to 120, while "abc" leaves it unchanged.
	 */
	public void setAdmoRemovead() {
		String removeStr = MobclickAgent.getConfigParams(
				getApplicationContext(), "remove_ad");
		if (!TextUtils.isEmpty(removeStr)) {
			try {
				removeadsgold = Integer.parseInt(removeStr);
			} catch (Exception e) {

			}
		}
		System.out.println("HEL:GET REMOVE AD: " + removeadsgold);
	}

	/**
	 * The ad container and the banner are kept opposite each other. Passing GONE hides
	 * "bannerview" and shows "adLay", but only while ads are on; any other value hides "adLay" and
	 * applies that value to "bannerview".
	 */
	public void setBannerView(final Context context, final int visiable) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (visiable == View.GONE) {
					if (isHideAd == 0) {
						findViewById(
								MResource.getIdByName(context, "id", "adLay"))
								.setVisibility(View.VISIBLE);
					}
				} else {
					findViewById(MResource.getIdByName(context, "id", "adLay"))
							.setVisibility(View.GONE);
				}
				findViewById(
						MResource.getIdByName(context, "id", "bannerview"))
						.setVisibility(visiable);
			}
		});
	}

	public abstract View getParentView();

	@Override
	public void onBackPressed() {
		// A full-screen exit ad that shows consumes the press. When it returns false, or offline
		// where the dialog does not exist, back is handled normally.
		if (fullScreenExitDialog != null) {
			if (!fullScreenExitDialog.showFullExitAd()) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	public abstract void setView();

	public abstract BannerView getbannerView();

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		// Tapjoy lifecycle calls happen only online and when its instance exists, while Umeng
		// session tracking runs regardless; onPause follows the same rule.
		if (ManagetUtil.checkNetWorkInfo(this) != 0
				&& TapjoyConnect.getTapjoyConnectInstance() != null) {
			TapjoyConnect.getTapjoyConnectInstance().appResume();
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (ManagetUtil.checkNetWorkInfo(this) != 0
				&& TapjoyConnect.getTapjoyConnectInstance() != null) {
			TapjoyConnect.getTapjoyConnectInstance().appPause();
		}
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The AdMob banner may be null when ads were hidden or no banner was created.
		if (admobView != null) {
			admobView.destroy();
		}
	}

	public abstract void adOpened();

	
	/*****************谷歌相关*************************/
	public void loginGoogle() {
		// Posted to the UI thread so that callers on other threads can start sign-in.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				beginUserInitiatedSignIn();
			}
		});

	}

	public abstract void refreshGameGold(final int gold);

	/**
	 * Shows the AdMob interstitial at start-up unless ads are hidden. isHideAd is read when the
	 * runnable runs, not when it is posted.
	 */
	public void showSplashAdFirstRun() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isHideAd == 0) {

					System.out.println("hel:prepar admoinserad...");
					AdViewInit.showAdmobChapin(
							EndialogNoDrawerCocos2dxActivity.this, admocid,
							true);

				}
			}
		});

	}

	public void showSplashAd() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// "splashcount" counts every call and is handed to AdViewInit.isShowSplash, which
				// decides whether this call shows anything.
				int splashcount = ruiyouPre.getInt("splashcount", 0);
				ruiyouPre.saveInt("splashcount", ++splashcount);
				if (AdViewInit.isShowSplash(EndialogNoDrawerCocos2dxActivity.this,
						splashcount) && isHideAd == 0) {

					// "splashcount1" counts only the calls that show an ad and alternates the
					// networks. For example, the first show makes it 1 (odd), which gives LoopMe,
					// and the second makes it 2 (even), which gives AdMob.
					int count = ruiyouPre.getInt("splashcount1", 0);
					ruiyouPre.saveInt("splashcount1", ++count);
					int count1 = ruiyouPre.getInt("splashcount1", 0);
					if (count1 % 2 == 0) {
						System.out.println("hel:prepar showAdmobChapin...");
						AdViewInit.showAdmobChapin(
								EndialogNoDrawerCocos2dxActivity.this, admocid,
								true);
					} else {
						System.out
								.println("hel:prepar showStartAppChapin...");
						AdViewInit.showLoopMeInterstitial(
								EndialogNoDrawerCocos2dxActivity.this, loopmekey,
								true);
					}

				}
			}
		});

	}

	/**
	 * Shows the banner only if it exists and ads are on, whereas hideAd hides it regardless of the
	 * flag.
	 */
	public void showAd() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (admobView != null && isHideAd == 0) {
					admobView.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	public void hideAd() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (admobView != null) {
					admobView.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * Runs the award pass first and then flushes cached spends with useGold(0), so spends are
	 * never sent before the pending awards settle.
	 */
	private void synTapjoyGold(final Context context) {
		addGold(new nextR() {
			@Override
			public void next() {
				useGold(0);
			}
		});

	}

	/**
	 * Subclass hook that subtracts the remove-ads price from the game's own gold after a purchase.
	 */
	public abstract void removeSubGold(int gold);

	@SuppressWarnings("deprecation")
	public void addGold(final nextR next) {
		// Tapjoy awards are settled before spends: only after this add settles, on success or
		// failure, or is kept for lack of a connection, does next() run and flush the pending
		// spend with useGold(0).
		final int addGold = ruiyouPre.getInt("PlaneGold", 0);
		System.out.println("hel:addgold: cache: " + addGold);
		// With nothing cached, next still runs, posted to the UI thread like the other branches.
		if (addGold > 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerCocos2dxActivity.this) != 0
							&& TapjoyConnect.getTapjoyConnectInstance() != null) {
						TapjoyConnect
								.getTapjoyConnectInstance()
								.awardTapPoints(
										addGold,
										new TapjoyAwardPointsNotifier() {
											@Override
											public void getAwardPointsResponseFailed(
													String error) {
												Log.i("", "hel:getAwardPointsResponseFailed."
																+ error);
												// Failure leaves the same amount cached, because
												// this variant clears "PlaneGold" only after a
												// successful award.
												ruiyouPre.saveInt("PlaneGold",addGold);
												next.next();
											}

											@Override
											public void getAwardPointsResponse(
													String currencyName, int pointTotal) {
												Log.i("", "hel:Sync Award: " + currencyName
														+ "--" + pointTotal);
												// The returned total is passed to refreshGameGold
												// before the cache is cleared and the spends
												// continue.
												refreshGameGold(pointTotal);
												zeroGold();
												next.next();
											}
										});
					} else {
						Log.i("",
								"hel:showOffer: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
						ruiyouPre.saveInt("PlaneGold", addGold);
						next.next();
					}

				}
			});
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					next.next();
				}
			});
		}

	}

	@SuppressWarnings("deprecation")
	public void addGold(final int gamegold) {
		// Pending awards add up across calls. For example, 30 cached under "PlaneGold" plus
		// gamegold 20 gives 50, and the whole 50 is sent as one award. The cache is emptied as it
		// is sent, so a second call before the answer does not send the same 30 again.
		final int addGold = ruiyouPre.getInt("PlaneGold", 0) + gamegold;
		System.out.println("hel:addgold: cache: "
				+ (ruiyouPre.getInt("PlaneGold", 0)) + ";  gamegold" + gamegold);
		// With nothing to award, the current Tapjoy balance is requested instead.
		if (addGold > 0) {
			zeroGold();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerCocos2dxActivity.this) != 0
							&& TapjoyConnect.getTapjoyConnectInstance() != null) {
						TapjoyConnect
								.getTapjoyConnectInstance()
								.awardTapPoints(
										addGold,
										new TapjoyAwardPointsNotifier() {
											@Override
											public void getAwardPointsResponseFailed(
													String error) {
												Log.i("", "hel:getAwardPointsResponseFailed."
																+ error);
												// On failure the full total is added back to the
												// cache, so the next call retries it together with
												// any new gold instead of dropping it.
												ruiyouPre.saveInt("PlaneGold", ruiyouPre.getInt("PlaneGold", 0) + addGold);
											}

											@Override
											public void getAwardPointsResponse(
													String currencyName, int pointTotal) {
												Log.i("", "hel:Award: " + currencyName
														+ "--" + pointTotal);
												refreshGameGold(pointTotal);
											}
										});
					} else {
						Log.i("",
								"hel:showOffer: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
						// Offline, the total is added to whatever is cached now rather than
						// overwriting it, since the cache was emptied before posting and new gold
						// may have been cached meanwhile.
						ruiyouPre.saveInt("PlaneGold", ruiyouPre.getInt("PlaneGold", 0) + addGold);
					}

				}
			});
		} else {
			PPEManage.getTapPoints();
		}

	}

	public void zeroGold() {
		ruiyouPre.saveInt("PlaneGold", 0);
	}

	@SuppressWarnings("deprecation")
	public void useGold(final int gamegold) {
		// Spends are batched under "UseGold" the same way: the cached amount plus gamegold goes
		// out as one spend, so 40 cached and 10 new sends 50. Unlike addGold(int), the cache is
		// cleared only after success, and on failure or offline the total is stored back.
		final int totalGold = ruiyouPre.getInt("UseGold", 0) + gamegold;
		System.out.println("hel:usegold: cache: "
				+ (ruiyouPre.getInt("UseGold", 0)) + ";  gamegold" + gamegold);
		// useGold(0) with nothing cached only requests the balance.
		if (totalGold > 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerCocos2dxActivity.this) != 0
							&& TapjoyConnect.getTapjoyConnectInstance() != null) {
						TapjoyConnect
								.getTapjoyConnectInstance()
								.spendTapPoints(
										totalGold,
										new TapjoySpendPointsNotifier() {
											@Override
											public void getSpendPointsResponseFailed(
													String error) {
												Log.i("", "hel:getSpendPointsResponseFailed."
																+ error);
												ruiyouPre.saveInt("UseGold",totalGold);
											}

											@Override
											public void getSpendPointsResponse(
													String currencyName, int pointTotal) {
												Log.i("", "hel:Spend: " + currencyName
														+ "--" + pointTotal);
												refreshGameGold(pointTotal);
												zeroUseGold();
											}
										});
					} else {
						Log.i("",
								"hel:spentPoints: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
						ruiyouPre.saveInt("UseGold", totalGold);
					}

				}
			});
		} else {
			PPEManage.getTapPoints();
		}

	}

	public void zeroUseGold() {
		ruiyouPre.saveInt("UseGold", 0);
	}

	/**
	 * Confirm dialog for paying removeadsgold from the gold the caller passes. With enough gold,
	 * the removal is reported in the background and the hidden state is set and persisted. The
	 * banner is then hidden, the price is spent through Tapjoy and subtracted from game gold, and
	 * the success dialog is shown.
	 */
	public void removeads(final int gold) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						EndialogNoDrawerCocos2dxActivity.this);
				builder.setLayoutRes(MResource
						.getIdByName(EndialogNoDrawerCocos2dxActivity.this,
								"layout", "remove_info"));
				builder.setRemove_gold(removeadsgold, true);
				builder.setPositiveButton(MResource.getIdByName(
						EndialogNoDrawerCocos2dxActivity.this, "drawable",
						"remove_ok"), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
						// Equal gold is enough: at a price of 100, gold 100 passes and 99 opens
						// the no-gold dialog.
						if (gold >= removeadsgold) {
							new Thread() {
								public void run() {
									TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
									RemoveRequest.getInstance(
											EndialogNoDrawerCocos2dxActivity.this).setRemoveResult(
											tm.getDeviceId(), packagename);
								};
							}.start();
							isHideAd = 1;
							ruiyouPre.saveInt("isHideAd", 1);
							hideAd();
							useGold(removeadsgold);
							removeSubGold(removeadsgold);
							removeadsSucDialog();
						} else {
							showNoGoldDialog();
						}

					}
				});
				builder.setNegativeButton(MResource.getIdByName(
						EndialogNoDrawerCocos2dxActivity.this, "drawable",
						"remove_no"), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
					}
				});
				CustomDialog c = builder.create();
				// Not cancelable, so it closes only through its two buttons; the other dialogs
				// here do the same.
				c.setCancelable(false);
				c.show();
			}
		});

	}

	/**
	 * Same flow as removeads, but it pays from the locally stored offer balance and writes back
	 * the remainder instead of spending through Tapjoy.
	 */
	public void removeadsByLocalGold() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						EndialogNoDrawerCocos2dxActivity.this);
				builder.setLayoutRes(MResource
						.getIdByName(EndialogNoDrawerCocos2dxActivity.this,
								"layout", "remove_info"));
				builder.setRemove_gold(removeadsgold, true);
				builder.setPositiveButton(MResource.getIdByName(
						EndialogNoDrawerCocos2dxActivity.this, "drawable",
						"remove_ok"), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
						int gold = ruiyouPre.getInt("no_gamegold_mode_remove_gold", 0);
						if (gold >= removeadsgold) {
							new Thread() {
								public void run() {
									TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
									RemoveRequest.getInstance(
											EndialogNoDrawerCocos2dxActivity.this).setRemoveResult(
											tm.getDeviceId(), packagename);
								};
							}.start();
							isHideAd = 1;
							ruiyouPre.saveInt("isHideAd", 1);
							hideAd();
							// For example, 150 stored with a price of 100 leaves 50.
							ruiyouPre.saveInt("no_gamegold_mode_remove_gold", gold
									- removeadsgold);
							removeSubGold(removeadsgold);
							removeadsSucDialog();
						} else {
							showNoGoldDialog();
						}

					}
				});
				builder.setNegativeButton(MResource.getIdByName(
						EndialogNoDrawerCocos2dxActivity.this, "drawable",
						"remove_no"), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
					}
				});
				CustomDialog c = builder.create();
				c.setCancelable(false);
				c.show();
			}
		});

	}

	/**
	 * Its OK button opens the offer wall to earn gold, or the no-network dialog when offline.
	 */
	public void showNoGoldDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						EndialogNoDrawerCocos2dxActivity.this);
				builder.setLayoutRes(MResource.getIdByName(
						EndialogNoDrawerCocos2dxActivity.this, "layout",
						"nogold"));
				builder.setRemove_gold(removeadsgold, false);
				builder.setPositiveButton(MResource.getIdByName(
						EndialogNoDrawerCocos2dxActivity.this, "drawable",
						"remove_ok"), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
						if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerCocos2dxActivity.this) != 0) {
							PPEManage.showOffer(EndialogNoDrawerCocos2dxActivity.this);
						} else {
							nonetDialog();
						}

					}
				});
				builder.setNegativeButton(MResource.getIdByName(
						EndialogNoDrawerCocos2dxActivity.this, "drawable",
						"remove_no"), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
					}
				});
				CustomDialog c = builder.create();
				c.setCancelable(false);
				c.show();
			}
		});

	}

	/**
	 * Unlike the other dialogs, this one does not post to the UI thread, so the caller must
	 * already be on it; both shown callers are dialog click handlers.
	 */
	public void removeadsSucDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(
				EndialogNoDrawerCocos2dxActivity.this);
		builder.setLayoutRes(MResource.getIdByName(
				EndialogNoDrawerCocos2dxActivity.this, "layout", "removesuc"));
		builder.setRemove_gold(removeadsgold, false);
		builder.setNegativeButton(0, null);
		builder.setPositiveButton(MResource.getIdByName(
				EndialogNoDrawerCocos2dxActivity.this, "drawable", "remove_ok"),
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
					}
				});
		CustomDialog c = builder.create();
		c.setCancelable(false);
		c.show();

	}

	public void nonetDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						EndialogNoDrawerCocos2dxActivity.this);
				builder.setLayoutRes(MResource.getIdByName(
						EndialogNoDrawerCocos2dxActivity.this, "layout",
						"nonet"));
				builder.setRemove_gold(0, false);
				builder.setNegativeButton(0, null);
				builder.setPositiveButton(MResource.getIdByName(
						EndialogNoDrawerCocos2dxActivity.this, "drawable",
						"remove_ok"), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int which) {
						dialog.dismiss();
					}
				});
				// 仅有一个按钮的对话框
				CustomDialog c = builder.create();
				c.setCancelable(false);
				c.show();
			}
		});

	}

	/**
	 * Continuation for addGold(nextR), which calls it once on each shown path, whether the award
	 * succeeds, fails, is kept offline or has nothing to send.
	 */
	interface nextR {
		public void next();
	}
}
