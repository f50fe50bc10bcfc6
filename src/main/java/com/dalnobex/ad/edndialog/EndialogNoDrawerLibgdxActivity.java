/*
 * Abstract libGDX game activity that sets up banner and interstitial ads, an offer wall and a
 * Tapjoy point balance around a game view that the subclass supplies. onCreate copies the static
 * configuration into the Google game base class and registers fallback callbacks between ad
 * networks. It then calls setView and, only when a network is present, checks a server removal
 * list, starts the offer and in-house banner SDKs, and either switches ads off or shows the AdMob
 * banner. Point changes wait in the preferences store under "PlaneGold" and "UseGold" until Tapjoy
 * confirms them, and each confirmed total reaches the game through refreshGameGold. Once isHideAd
 * becomes 1 it is persisted, so later launches start with ads off.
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
import com.google.example.games.basegameutils.MyGoogleGameLibgdxActivity;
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
 * Registers itself as the full-screen exit dialog's click listener in onCreate. Layout, gold
 * display, gold deduction and the ad-opened reaction are left to subclasses through the abstract
 * methods.
 */
public abstract class EndialogNoDrawerLibgdxActivity extends MyGoogleGameLibgdxActivity implements FullScreenExitDialog.FullScreenExitOnClickListen {

    /**
     * Admob
     */
    private AdView admobView;
    /**
     * 0 means ads are shown; any nonzero persisted value is normalised to 1. It is set from the
     * stored "isHideAd" flag, from a server "remove" answer of "1", or by a successful remove-ads
     * purchase.
     */
    protected int isHideAd;
    /**
     * banner
     */
    public int bannerTopOrBottom;
    /**
     * Interstitial id for AdViewInit.showAdmobChapin, while admobid is the banner id for AdMobSet.
     * Like the other static keys it must be assigned before this onCreate reads it; an empty value
     * is only logged.
     */
    public static String admocid;
    public static String admobid;
    /**
     * Key for the LoopMe interstitial, used both in the splash alternation and as the fallback
     * when the StartApp interstitial fails.
     */
    public static String loopmekey;
    /**
     * Sent with the device id to RemoveRequest, both when reading the removal list and when
     * reporting a purchase.
     */
    public static String packagename;
    /**
     * offer tapjoy
     */
    public static String appid, key;
    /**
     * Passed with appid and key to PPEManage.init, which runs only when a network is present at
     * startup.
     */
    public static String ppeid;

    /**
     * leaderboard
     */
    public static String leaderboard_score;
    /**
     * Copied, together with leaderboard_score and leaderboard_level, into the static fields of
     * MyGoogleGameActivity during onCreate.
     */
    public static String leaderboard_coin;
    public static String leaderboard_level;
    /**
     * 去广告所需要的积分
     */
    public static int removeadsgold;
    /**
     * Preferences store for every persisted value here: "isHideAd", "remove", "jieguo",
     * "PlaneGold", "UseGold", "splashcount", "splashcount1" and "no_gamegold_mode_remove_gold".
     */
    public RuiyouPre ruiyouPre;
    /**
     * 是否需要登陆google
     * **/
    public boolean shouldbeloginGoogle;
    /**
     * 是否使用ruiyou banner
     * **/
    public int hasRuiyouBanner;
    /**全屏退出广告处理**/
    private FullScreenExitDialog fullScreenExitDialog;

    /**
     * Startup order matters: the callbacks are registered before any ad is requested, and setView
     * runs before any lookup of "mainLay" or getParentView. When offline, all network setup is
     * skipped, but the Google login or first interstitial below is still attempted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ruiyouPre = RuiyouPre.getInstance(this);
        // These are static fields, so an unset (null) value here also clears whatever the base
        // class held.
        MyGoogleGameActivity.leaderboard_score = leaderboard_score;
        MyGoogleGameActivity.leaderboard_coin = leaderboard_coin;
        MyGoogleGameActivity.leaderboard_level = leaderboard_level;

        // The persisted flag is read before any network check, so a device that removed ads stays
        // ad-free even when it starts offline.
        if (RuiyouPre.getInstance(this).getInt("isHideAd", 0) != 0)
            isHideAd = 1;

        // 0 counts as unset and becomes bottom alignment; any nonzero rule a subclass sets before
        // onCreate is kept.
        if (bannerTopOrBottom == 0)
            bannerTopOrBottom = RelativeLayout.ALIGN_PARENT_BOTTOM;

        // Only logs; onCreate continues with whatever values are present.
        if (hasRuiyouBanner == 0 || removeadsgold == 0 || TextUtils.isEmpty(loopmekey)
                || TextUtils.isEmpty(leaderboard_score) || TextUtils.isEmpty(admobid) || TextUtils.isEmpty(admocid)
                || TextUtils.isEmpty(appid) || TextUtils.isEmpty(key) || TextUtils.isEmpty(ppeid))
            Log.e("", "hel:From EndialogNoDrawerLibgdxActivity:没有传appid,leaderboard,removeadsgold等相关参数!");

        // 蓝海积分回调
        PPEManage.setOffersCallBack(new OffersCallBack() {
            // When the offer SDK connects, the cached award and spend amounts are pushed to Tapjoy
            // in that order.
            @Override
            public void connectSuccess() {
                System.out.println("hel:synTapjoyGold...");
                synTapjoyGold(EndialogNoDrawerLibgdxActivity.this);
            }

            @Override
            public void refreshGold(int gold) {
                System.out.println("hel:refreshGameGold...");
                // This saved balance is the one removeadsByLocalGold later checks against the
                // price.
                ruiyouPre.saveInt("no_gamegold_mode_remove_gold", gold);
                refreshGameGold(gold);
            }
        });

        // Ad回调
        AdViewInit.setLoadCallBack(new AdViewInit.LoadCallBack() {

            // A failed StartApp interstitial falls back to a LoopMe interstitial, posted to the UI
            // thread.
            @Override
            public void startappchapingLoadFail() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        AdViewInit.showLoopMeInterstitial(EndialogNoDrawerLibgdxActivity.this,loopmekey, false);
                    }
                });
            }

            // A failed StartApp banner falls back to an AdMob banner in "mainLay". This replaces
            // admobView, so onDestroy destroys the latest banner.
            @Override
            public void startappbannerLoadFail() {
               runOnUiThread(new Runnable() {
                    public void run() {
                        admobView = AdViewInit.AdMobSet(EndialogNoDrawerLibgdxActivity.this, findViewById(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "id", "mainLay")), admobid, bannerTopOrBottom, false);
                      }
                });
            }

            @Override
            public void onadOpened() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        adOpened();
                      }
                });
            }

            // A failed AdMob banner has no fallback.
            @Override
            public void admobbannerLoadFail() {
            }

            // A failed AdMob interstitial requests another AdMob interstitial, this time with the
            // false flag.
            @Override
            public void admobchapingLoadFail() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        AdViewInit.showAdmobChapin(EndialogNoDrawerLibgdxActivity.this, admocid, false);
                      }
                });
            }
        });

        setView();
        // A result of 0 means no network. In that case the removal list, offer SDK, in-house
        // banner, exit dialog and AdMob banner are all skipped, and fullScreenExitDialog stays
        // null.
        if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerLibgdxActivity.this) != 0) {
            // 请求名单
            if (isHideAd == 0) {
                // The removal-list request is a blocking network call, so it runs on its own
                // thread. getDeviceId needs the phone-state permission. The check below reads
                // "remove" in this same onCreate, normally before this thread has saved it, so it
                // usually acts on the answer stored by an earlier launch.
                new Thread() {
                    public void run() {
                        String result = RemoveRequest.getInstance(EndialogNoDrawerLibgdxActivity.this).getResult(((TelephonyManager) EndialogNoDrawerLibgdxActivity.this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), packagename);
                        ruiyouPre.saveString("remove", result);
                        ruiyouPre.saveInt("jieguo", AdViewInit.getRDate("sugar"));
                    }
                }.start();
            }

            // PPE Manage
            PPEManage.init(getApplicationContext(), appid, key, ppeid);

            /**自带广告处理**/
            if (hasRuiyouBanner > 0 ) {
                // Only with hasRuiyouBanner above 0 does the in-house SDK's continue callback
                // initialise the subclass banner. A null banner from getbannerView is skipped.
                RuiyouSDK.getRuiyouSDK(this).setAdgon(new RuiyouSDK.AdGoon() {
                    public void goon() {
                       BannerView bannerView = getbannerView();
                        if (bannerView != null) bannerView.initData();
                    }
                });
            }

            /**自带广告处理end**/

            // 自带广告
            RuiyouSDK.getRuiyouSDK(this).onStart();

            // 全屏退出广告
            fullScreenExitDialog = new FullScreenExitDialog(this, getParentView());
            // Back presses consult this dialog in onBackPressed, and its button clicks come back
            // to this activity.
            fullScreenExitDialog.setFullScreenExitOnClickListen(this);

            // Either the flag already set or a stored server answer of "1" turns ads off for good
            // by persisting the flag. Otherwise the banner is shown and the remove-ads price is
            // refreshed.
            if (isHideAd != 0 || "1".equals(RuiyouPre.getInstance(this).getString("remove", "0"))) {
                isHideAd = 1;
                RuiyouPre.getInstance(this).saveInt("isHideAd", 1);
                System.out.println("HEL: AD TURN OFF.");
            } else {
                admobView = AdViewInit.AdMobSet(EndialogNoDrawerLibgdxActivity.this, findViewById(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "id", "mainLay")), admobid, bannerTopOrBottom, true);
                System.out.println("HEL: AD TURN ON.");
                // The remote price is read only when ads are on, because the remove-ads dialogs
                // are only relevant then.
                setAdmoRemovead();
            }

        } else {
            // Offline start: the only network-related step is this dialog.
            nonetDialog();
        }

        // Exactly one of the two runs: either the Google sign-in, or the first-run interstitial.
        if (shouldbeloginGoogle) {
            loginGoogle();
        } else {
            showSplashAdFirstRun();
        }
    }

    /**
     * Has no body here; subclasses may override it.
     */
    public void getPriorityShowAd() {
    }

    /***
     * 设置去广告所需要的积分:可以通过友盟设置,也可以通过代码设置,优先使用友盟里设置的,没办法再用代码设置的了
     * **/
    public void setAdmoRemovead() {
        // Example: a remote "remove_ad" value of "300" sets the price to 300. An empty or
        // non-numeric value leaves the code-set removeadsgold unchanged, because the parse
        // exception is swallowed.
        String removeStr = MobclickAgent.getConfigParams(getApplicationContext(), "remove_ad");
        if (!TextUtils.isEmpty(removeStr)) {
            try {
                removeadsgold = Integer.parseInt(removeStr);
            } catch (Exception e) {
            }
        }
        System.out.println("HEL:GET REMOVE AD: " + removeadsgold);
    }

    /***
     * BannerView
     *
     * @param visiable
     */
    public void setBannerView(final Context context, final int visiable) {
        // visiable is applied to the in-house "bannerview", and "adLay" gets the opposite. Hiding
        // bannerview (GONE) shows adLay, but only while ads are not hidden. Any other value
        // (VISIBLE or INVISIBLE) hides adLay. context is used only to look up the ids.
        runOnUiThread(new Runnable() {
            public void run() {
                if (visiable == View.GONE) {
                    if(isHideAd==0){
                        EndialogNoDrawerLibgdxActivity.this.findViewById(MResource.getIdByName(context, "id", "adLay")).setVisibility(View.VISIBLE);
                      }
                } else {
                    EndialogNoDrawerLibgdxActivity.this.findViewById(MResource.getIdByName(context, "id", "adLay")).setVisibility(View.GONE);
                }
                EndialogNoDrawerLibgdxActivity.this.findViewById(MResource.getIdByName(context, "id", "bannerview")).setVisibility(visiable);
            }
        });
    }

    /**
     * When showFullExitAd returns true, the press is consumed by the exit ad. A null dialog, which
     * happens after an offline start, falls through to the normal back behaviour.
     */
    @Override
    public void onBackPressed() {
        // 显示退出广告时不关闭
        if (fullScreenExitDialog == null || !fullScreenExitDialog.showFullExitAd()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The Tapjoy resume call runs only when online with a Tapjoy instance. The Umeng session call
     * runs every time.
     */
    @Override
    protected void onResume() {
        if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerLibgdxActivity.this) != 0) {
            if (TapjoyConnect.getTapjoyConnectInstance() != null)
                TapjoyConnect.getTapjoyConnectInstance().appResume();
        }
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Mirrors onResume: Tapjoy is paused only when online with an instance, and Umeng is always
     * paused.
     */
    @Override
    protected void onPause() {
        if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerLibgdxActivity.this) != 0) {
            if (TapjoyConnect.getTapjoyConnectInstance() != null)
                TapjoyConnect.getTapjoyConnectInstance().appPause();
        }
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recently created AdMob banner is held, so only that one is destroyed.
        if (admobView != null) admobView.destroy();
    }

    // abstruct method
    public abstract void setView();

    /***
     * 刷新游戏里的积分(如:tapjoy 或 蓝海 积分回调后刷新)
     * **/
    public abstract void refreshGameGold(int currentCoin);

    /***
     * 返回界面中最外层的容器,一般为rootView
     * **/
    public abstract View getParentView();

    /***
     * 返回ruiyou自带的bannerView
     * **/
    public abstract BannerView getbannerView();

    /***
     * 扣除积分
     * **/
    public abstract void removeSubGold(int gold);

    /***
     * 广告打开后的回调
     * **/
    public abstract void adOpened();



    /***
     * Google Login
     */
    public void loginGoogle() {
        // Sign-in is started on the UI thread through the base class's user-initiated flow.
        runOnUiThread(new Runnable() {
            public void run() {
                beginUserInitiatedSignIn();
            }
        });
    }

    /***
     * AD SHOW
     */
    public void showSplashAdFirstRun() {
        // The first-run interstitial is always AdMob, and it is skipped while ads are hidden.
        runOnUiThread(new Runnable() {
            public void run() {
                if (isHideAd == 0) {
                        System.out.println("hel:prepar admoinserad...");
                        AdViewInit.showAdmobChapin(EndialogNoDrawerLibgdxActivity.this, admocid, true);
                }
            }
        });
    }

    /**
     * "splashcount" is incremented on every call, and AdViewInit.isShowSplash decides from it
     * whether to show. When it allows and ads are on, "splashcount1" is incremented: an even value
     * shows AdMob, an odd one LoopMe. Example: the first allowed call stores 1, which is odd, so
     * LoopMe; the second stores 2, so AdMob.
     */
    public void showSplashAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                int splashcount = ruiyouPre.getInt("splashcount", 0);
                ruiyouPre.saveInt("splashcount", ++splashcount);
                if (AdViewInit.isShowSplash(EndialogNoDrawerLibgdxActivity.this, splashcount) && isHideAd == 0) {
                    int splashcount1 = ruiyouPre.getInt("splashcount1", 0);
                    ruiyouPre.saveInt("splashcount1", ++splashcount1);
                    // Re-reading returns the value just saved, so the parity is the incremented
                    // count.
                    splashcount1 = ruiyouPre.getInt("splashcount1", 0);
                    if (splashcount1 % 2 == 0) {
                        System.out.println("hel:prepar showAdmobChapin...");
                        AdViewInit.showAdmobChapin(EndialogNoDrawerLibgdxActivity.this, admocid, true);
                    } else {
                        System.out.println("hel:prepar showStartAppChapin...");
                        AdViewInit.showLoopMeInterstitial(EndialogNoDrawerLibgdxActivity.this, loopmekey, true);
                    }
                }
            }
        });
    }

    /**
     * Shows the banner only if one exists and ads are not hidden.
     */
    public void showAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (admobView != null && isHideAd == 0)
                    admobView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Does not check isHideAd, so it can hide the banner at any time, including right after a
     * purchase.
     */
    public void hideAd() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (admobView != null)
                    admobView.setVisibility(View.GONE);
            }
        });
    }

    /***
     * offer 同步积分
     */
    private void synTapjoyGold(final Context context) {
        // Awards the cached "PlaneGold" first and only then, through the continuation, spends the
        // cached "UseGold". useGold(0) adds nothing new; it only flushes the spend cache.
        addGold(new nextR() {
            public void next() {
                useGold(0);
            }
        });
    }

    /**
     * Continuation that addGold(nextR) runs after the award attempt finishes, whatever its
     * outcome, or at once when nothing is cached.
     */
    interface nextR {
        public void next();
    }

    /**
     * Sends the points cached under "PlaneGold" to Tapjoy. On success the game gold is refreshed
     * from the returned total and the cache is cleared. On failure the same amount is saved again
     * for a later retry. When there is no network or no Tapjoy instance, the amount stays cached
     * and next still runs. When nothing is cached, next still runs on the UI thread.
     */
    public void addGold(final nextR next) {
        // The cached amount is read once and captured, so the value awarded and the value saved
        // back on failure are the same number.
        final int addGold = ruiyouPre.getInt("PlaneGold", 0);
        System.out.println("hel:addgold: cache: " + addGold);
        if (addGold > 0) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerLibgdxActivity.this) != 0
                            && TapjoyConnect.getTapjoyConnectInstance() != null) {
                            TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(addGold, new TapjoyAwardPointsNotifier() {
                                @Override
                                public void getAwardPointsResponseFailed(String errorMsg) {
                                    Log.i("", "hel:getAwardPointsResponseFailed." + errorMsg);
                                    ruiyouPre.saveInt("PlaneGold", addGold);
                                    next.next();
                                }

                                @Override
                                public void getAwardPointsResponse(String currencyName, int pointTotal) {
                                    Log.i("", "hel:Sync Award: " + currencyName + "--" + pointTotal);
                                    refreshGameGold(pointTotal);
                                    // The cache is cleared only after Tapjoy confirms. On the
                                    // failure and offline paths it keeps the amount.
                                    zeroGold();
                                    next.next();
                                }
                            });
                    } else {
                        Log.i("", "hel:showOffer: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
                        ruiyouPre.saveInt("PlaneGold", addGold);
                        next.next();
                    }

                }
            });
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    next.next();
                }
            });
        }
    }

    /**
     * Adds gamegold to the cached "PlaneGold" amount and awards the sum, for example 30 cached +
     * 20 new = 50. The cache is emptied as the sum is sent, so a second call before the answer does
     * not send the 30 again. A failed or skipped award adds the full sum back, so nothing is lost
     * but it is sent again next time. When the sum is 0 or less, nothing is awarded and the
     * balance is only refreshed through PPEManage.
     */
    public void addGold(final int gamegold) {
        final int addGold = ruiyouPre.getInt("PlaneGold", 0)+gamegold;
        System.out.println("hel:addgold: cache: " + ruiyouPre.getInt("PlaneGold", 0)+";  gamegold"+gamegold);
        if (addGold > 0) {
            zeroGold();
            runOnUiThread(new Runnable() {
                public void run() {
                    if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerLibgdxActivity.this) != 0
                            && TapjoyConnect.getTapjoyConnectInstance() != null) {
                            TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(addGold, new TapjoyAwardPointsNotifier() {
                                @Override
                                public void getAwardPointsResponseFailed(String errorMsg) {
                                    Log.i("", "hel:getAwardPointsResponseFailed." + errorMsg);
                                    // The current cache is re-read and the failed sum added to it,
                                    // so points cached by other calls in the meantime are kept.
                                    // Example: a failed 50 while 10 was cached meanwhile leaves
                                    // 60.
                                    ruiyouPre.saveInt("PlaneGold", ruiyouPre.getInt("PlaneGold", 0) + addGold);
                                }

                                @Override
                                public void getAwardPointsResponse(String currencyName, int pointTotal) {
                                    Log.i("", "hel:Award: " + currencyName + "--" + pointTotal);
                                    refreshGameGold(pointTotal);
                                 }
                            });
                    } else {
                        Log.i("", "hel:showOffer: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
                        // Offline or without a Tapjoy instance, the sum is added to whatever is
                        // now cached, to be awarded by a later call.
                        ruiyouPre.saveInt("PlaneGold", ruiyouPre.getInt("PlaneGold", 0) + addGold);
                    }

                }
            });
        } else {
            // With nothing to award, PPEManage is asked for the current points instead.
            PPEManage.getTapPoints();
        }
    }

    /**
     * Called by addGold(int) before its award and by addGold(nextR) after a confirmed award.
     */
    public void zeroGold() {
        ruiyouPre.saveInt("PlaneGold", 0);
    }

    /**
     * Spends the cached "UseGold" plus gold. Example: 40 cached and 25 new spends 65. Unlike
     * addGold(int), the cache is not cleared before the call; a confirmed spend clears it, and a
     * failed or skipped spend stores the full 65 as the new cache. A total of 0 or less only
     * refreshes the points through PPEManage.
     */
    public void useGold(final int gold) {
        final int spentPoint = ruiyouPre.getInt("UseGold", 0) + gold;
        System.out.println("hel:usegold: cache: " + ruiyouPre.getInt("UseGold", 0)+";  gamegold"+gold);
        if (spentPoint > 0) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // spend points
                    if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerLibgdxActivity.this) != 0
                            && TapjoyConnect.getTapjoyConnectInstance() != null) {
                            TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(spentPoint, new TapjoySpendPointsNotifier() {
                                @Override
                                public void getSpendPointsResponseFailed(String errorMsg) {
                                    Log.i("", "hel:getSpendPointsResponseFailed." + errorMsg);
                                    ruiyouPre.saveInt("UseGold", spentPoint);
                                }

                                @Override
                                public void getSpendPointsResponse(String currencyName, int pointTotal) {
                                    Log.i("", "hel:Spend: " + currencyName + "--" + pointTotal);
                                    // Tapjoy returns the remaining balance, which becomes the
                                    // game's displayed gold.
                                    refreshGameGold(pointTotal);
                                    zeroUseGold();
                                }
                            });
                    } else {
                        Log.i("", "hel:spentPoints: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
                        ruiyouPre.saveInt("UseGold", spentPoint);
                    }
                }
            });
        } else {
            PPEManage.getTapPoints();
        }
    }

    /**
     * Called only after Tapjoy confirms a spend, so unconfirmed spends stay queued.
     */
    public void zeroUseGold() {
        ruiyouPre.saveInt("UseGold", 0);
    }

    /***
     * Remove Ads
     **/
    public void removeads(final int gold) {
        // gold is the balance the caller supplies, compared with removeadsgold when the player
        // confirms. Example: a balance of 250 and a price of 200 passes, so 200 is spent through
        // Tapjoy and also passed to removeSubGold. With a price of 0, any balance passes. Below
        // the price, the no-gold dialog opens instead.
        runOnUiThread(new Runnable() {
            public void run() {
                CustomDialog.Builder builder = new CustomDialog.Builder(EndialogNoDrawerLibgdxActivity.this);
                builder.setLayoutRes(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "layout", "remove_info"));
                builder.setRemove_gold(removeadsgold, true);
                builder.setPositiveButton(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "drawable", "remove_ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (gold >= removeadsgold) {
                                    // The purchase is reported to the server on its own thread,
                                    // because the request blocks. The local flag is persisted
                                    // right away, so ads stay off even if the report fails.
                                    new Thread() {
                                        public void run() {
                                            RemoveRequest.getInstance(EndialogNoDrawerLibgdxActivity.this).setRemoveResult(((TelephonyManager) EndialogNoDrawerLibgdxActivity.this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), packagename);
                                        }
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
                builder.setNegativeButton(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "drawable", "remove_no"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                CustomDialog c = builder.create();
                // Not cancelable, so only the two buttons close the dialog.
                c.setCancelable(false);
                c.show();
            }
        });
    }

    /***
     * Remove Ads
     **/
    public void removeadsByLocalGold() {
        // Same flow as removeads, but the balance comes from "no_gamegold_mode_remove_gold", saved
        // by the offer refresh callback. The price is deducted locally instead of through Tapjoy.
        // Example: 250 stored and a price of 200 leaves 50 saved.
        runOnUiThread(new Runnable() {
            public void run() {
                CustomDialog.Builder builder = new CustomDialog.Builder(EndialogNoDrawerLibgdxActivity.this);
                builder.setLayoutRes(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "layout", "remove_info"));
                builder.setRemove_gold(removeadsgold, true);
                builder.setPositiveButton(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "drawable", "remove_ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                int gold = ruiyouPre.getInt("no_gamegold_mode_remove_gold", 0);
                                if (gold >= removeadsgold) {
                                    new Thread() {
                                        public void run() {
                                            RemoveRequest.getInstance(EndialogNoDrawerLibgdxActivity.this).setRemoveResult(((TelephonyManager) EndialogNoDrawerLibgdxActivity.this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), packagename);
                                        }
                                    }.start();
                                    isHideAd = 1;
                                    ruiyouPre.saveInt("isHideAd", 1);
                                    hideAd();
                                    // The stored balance is reduced here, while removeSubGold lets
                                    // the game update its own display.
                                    ruiyouPre.saveInt("no_gamegold_mode_remove_gold",gold -removeadsgold);
                                    removeSubGold(removeadsgold);
                                    removeadsSucDialog();
                                } else {
                                    showNoGoldDialog();
                                }
                            }
                        });
                builder.setNegativeButton(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "drawable", "remove_no"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
     * Confirming opens the offer wall through PPEManage when online, or shows the no-network
     * dialog otherwise. Cancelling only closes the dialog.
     */
    public void showNoGoldDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                CustomDialog.Builder builder = new CustomDialog.Builder(EndialogNoDrawerLibgdxActivity.this);
                builder.setLayoutRes(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "layout", "nogold"));
                builder.setRemove_gold(removeadsgold, false);
                builder.setPositiveButton(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "drawable", "remove_ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (ManagetUtil.checkNetWorkInfo(EndialogNoDrawerLibgdxActivity.this) != 0) {
                                    PPEManage.showOffer(EndialogNoDrawerLibgdxActivity.this);
                                } else {
                                    nonetDialog();
                                }
                            }
                        });
                builder.setNegativeButton(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "drawable", "remove_no"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
     * Unlike the other dialogs, this one is built and shown directly, without runOnUiThread, so it
     * must be called on the UI thread. Both callers call it from a dialog click handler, which
     * already runs there.
     */
    public void removeadsSucDialog() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(EndialogNoDrawerLibgdxActivity.this);
        builder.setLayoutRes(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "layout", "removesuc"));
        builder.setRemove_gold(removeadsgold, false);
        // A 0 resource with a null listener is passed for the negative button, leaving OK as the
        // only listener-backed button.
        builder.setNegativeButton(0, null);

        builder.setPositiveButton(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "drawable", "remove_ok"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        CustomDialog c = builder.create();
        c.setCancelable(false);
        c.show();
    }

    /**
     * Posted with runOnUiThread, so it can be called from any thread. It passes 0 as the price,
     * because this dialog is not about removing ads.
     */
    public void nonetDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                CustomDialog.Builder builder = new CustomDialog.Builder(EndialogNoDrawerLibgdxActivity.this);
                builder.setLayoutRes(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "layout", "nonet"));
                builder.setRemove_gold(0, false);
                builder.setNegativeButton(0, null);
                builder.setPositiveButton(MResource.getIdByName(EndialogNoDrawerLibgdxActivity.this, "drawable", "remove_ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                CustomDialog c = builder.create();
                c.setCancelable(false);
                c.show();
            }
        });
    }
}
