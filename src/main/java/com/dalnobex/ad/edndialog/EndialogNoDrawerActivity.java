/*
 * Sets up a base game activity that places banner and interstitial ads, opens an offers wall and
 * keeps a point balance in step with Tapjoy. onCreate copies the static settings into the parent
 * activity and registers callbacks that switch to another ad source when one fails to load. When a
 * network is present, it also starts the SDKs and decides from the stored "isHideAd" flag and the
 * "remove" result whether ads show. Subclasses must set the static fields before onCreate runs,
 * and they supply the layout, banner and gold display through the abstract methods. Point awards
 * and spends that cannot reach Tapjoy are kept under "PlaneGold" and "UseGold" and sent again on
 * the next sync. Paying to remove ads sets isHideAd, hides the banner and takes the price either
 * through a Tapjoy spend or from a local balance.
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

public abstract class  EndialogNoDrawerActivity extends MyGoogleGameActivity implements FullScreenExitDialog.FullScreenExitOnClickListen{
	/**
	 * Price in points for removing ads, set from the "remove_ad" online parameter by
	 * setAdmoRemovead. The missing-parameter check in onCreate runs before that call, so a 0 here
	 * logs the error unless a subclass set a price first.
	 */
	public static int removeadsgold = 0;
	/**
	 * These statics are read in onCreate and passed to the ad and offer calls; an empty one only
	 * causes the error log in onCreate, and startup goes on.
	 */
	public static String packagename;
	public static String leaderboard_score;
	public static String leaderboard_coin;
	public static String leaderboard_level;
	public static String appid;
	public static String key;
	public static String ppeid;
	public static String admobid;
	public static String admocid;
	public static String loopmekey;
	public RuiyouPre ruiyouPre;
	/**
	 * Any nonzero value stops ads from showing. Once set to 1, it is also saved under "isHideAd",
	 * so later launches restore the hidden state in onCreate.
	 */
	protected int isHideAd = 0;/*是否屏蔽广告*/
	/*广告摆放位置*/
	public int bannerTopOrBottom = 0;
	/**
	 * When above 0, the subclass's banner view is filled from the RuiyouSDK goon callback. A 0
	 * also triggers the missing-parameter log.
	 */
	public int hasRuiyouBanner = 0;
	/**
	 * Decides at the end of onCreate between starting Google sign-in and showing the first-run
	 * interstitial, never both.
	 */
	public boolean shouldbeloginGoogle=false;
	private FullScreenExitDialog fullScreenExitDialog;
	/**
	 * Set by AdMobSet in onCreate or by the banner-failure fallback, and null while ads are hidden
	 * or there was no network. For that reason showAd and hideAd check it first.
	 */
	private AdView admobView;
	
	public abstract void setView();
	public abstract View getParentView();
	public abstract BannerView getbannerView();
	public abstract void refreshGameGold(int gold);
	public abstract void adOpened();
	public abstract void removeSubGold(int gold);
	
	public void getPriorityShowAd(){
		
	}
	
	public void setAdmoRemovead(){
		// Reads the "remove_ad" value from the Umeng online config. "300" sets the price to 300,
		// while a non-numeric value is swallowed and the old price stays.
		String admobremoveadscore=MobclickAgent.getConfigParams(getApplicationContext(), "remove_ad");
		if(!TextUtils.isEmpty(admobremoveadscore)){
			try {
				removeadsgold=Integer.parseInt(admobremoveadscore);
			} catch (Exception e) {
				
			}
		}
		System.out.println("HEL:GET REMOVE AD: "+removeadsgold);
	}
	
	/**
	 * Toggles "adLay" and "bannerview" in opposite directions. GONE hides bannerview and shows
	 * adLay, but only while ads are not hidden; VISIBLE hides adLay and shows bannerview. Posting
	 * to the UI thread lets callers use this from any thread.
	 */
	public void setBannerView(final Context context,final int visiable){
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(visiable==View.GONE){
					if(isHideAd==0)
						findViewById(MResource.getIdByName(context, "id", "adLay")).setVisibility(View.VISIBLE);
				}
				else{
					findViewById(MResource.getIdByName(context, "id", "adLay")).setVisibility(View.GONE);
				}
				findViewById(MResource.getIdByName(context, "id", "bannerview")).setVisibility(visiable);
				
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		// If the exit dialog exists and showFullExitAd returns true, the press is consumed and the
		// activity stays. In every other case normal back handling runs. The dialog is only built
		// when onCreate found a network.
		if(fullScreenExitDialog!=null)
			if(fullScreenExitDialog.showFullExitAd()){
				
			}
			else{
				super.onBackPressed();
			}
		else
			super.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ruiyouPre=RuiyouPre.getInstance(this);
		// Copies the subclass-set leaderboard ids into the parent class's static fields of the
		// same names.
		MyGoogleGameActivity.leaderboard_score=leaderboard_score;
		MyGoogleGameActivity.leaderboard_coin=leaderboard_coin;
		MyGoogleGameActivity.leaderboard_level=leaderboard_level;
		// Restores the hidden-ads state saved by an earlier removal or launch.
		if(RuiyouPre.getInstance(this).getInt("isHideAd", 0) != 0){
			isHideAd = 1;
		}
		// 0 means unset and falls back to the parent's bottom, which is passed to AdMobSet as the
		// banner position.
		if(bannerTopOrBottom == 0){
			// Applies the fallback; the chosen value is passed to AdMobSet as the banner position.
			bannerTopOrBottom = RelativeLayout.ALIGN_PARENT_BOTTOM;
		}
		// This check only logs. None of these values stops the setup that follows.
		if(hasRuiyouBanner==0||removeadsgold==0||TextUtils.isEmpty(loopmekey)
				||TextUtils.isEmpty(leaderboard_score)||TextUtils.isEmpty(admobid)||TextUtils.isEmpty(admocid)
				||TextUtils.isEmpty(appid)||TextUtils.isEmpty(key)||TextUtils.isEmpty(ppeid)){
			Log.e("","hel:From EndialogNoDrawerActivity:没有传appid,leaderboard,removeadsgold等相关参数!");
		}	
		/***PPE回调***/
		PPEManage.setOffersCallBack(new OffersCallBack() {
			
			@Override
			public void refreshGold(int gold) {
				System.out.println("hel:refreshGameGold...");
				// Saves the offers total under "no_gamegold_mode_remove_gold", the balance that
				// removeadsByLocalGold compares with the price, then hands it to the subclass.
				ruiyouPre.saveInt("no_gamegold_mode_remove_gold", gold);
				refreshGameGold(gold);
			}
			
			@Override
			public void connectSuccess() {
				System.out.println("hel:synTapjoyGold...");
				// Once the offers service connects, the cached award and spend are sent to Tapjoy.
				synTapjoyGold(EndialogNoDrawerActivity.this);
			}
		});
		/**广告载入回调**/
		AdViewInit.setLoadCallBack(new AdViewInit.LoadCallBack() {
			
			@Override
			public void startappchapingLoadFail() {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// When the startapp interstitial fails, the LoopMe interstitial is
						// requested, with false as the last argument.
						AdViewInit.showLoopMeInterstitial(EndialogNoDrawerActivity.this, loopmekey, false);
					}
				});
			}
			
			@Override
			public void startappbannerLoadFail() {
				
				EndialogNoDrawerActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// When the startapp banner fails, an AdMob banner is added to "mainLay" at
						// bannerTopOrBottom and replaces admobView. It passes false where the call
						// in onCreate passes true.
						admobView=AdViewInit.AdMobSet(EndialogNoDrawerActivity.this, 
								findViewById(MResource.getIdByName(EndialogNoDrawerActivity.this, "id", "mainLay")), 
								admobid, bannerTopOrBottom, false);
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
			public void admobchapingLoadFail() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A failed AdMob interstitial is requested once more with false. Each
						// later failure comes back through this callback.
						AdViewInit.showAdmobChapin(EndialogNoDrawerActivity.this, admocid, false);
					}
				});
			}
			
			@Override
			public void admobbannerLoadFail() {
				
			}
		});
		// setView runs before getParentView and the "mainLay" lookup below, which use the
		// subclass's views.
		setView();
		/***初始化所有的SDK***/	
		if(ManagetUtil.checkNetWorkInfo(EndialogNoDrawerActivity.this)!=0){
			if(isHideAd==0){
				// The removal lookup sends the device id and package name over the network, so it
				// runs off the UI thread and stores its answer under "remove". The check below
				// does not wait for this thread, so it may read the value saved on an earlier
				// launch.
				new Thread(){
					public void run() {
						String removeResult=RemoveRequest.getInstance(EndialogNoDrawerActivity.this)
								.getResult(((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId(), packagename);
						ruiyouPre.saveString("remove",removeResult);
						ruiyouPre.saveInt("jieguo", AdViewInit.getRDate("sugar"));
					};
				}.start();
				
			}
			PPEManage.init(getApplicationContext(),appid,key,ppeid);
			if(hasRuiyouBanner>0){
				RuiyouSDK.getRuiyouSDK(this).setAdgon(new RuiyouSDK.AdGoon() {
					
					@Override
					public void goon() {
						// The subclass may return no banner view, in which case nothing is filled.
						BannerView bannerView=getbannerView();
						if(bannerView!=null){
							bannerView.initData();
						}
					}
				});
			}
			RuiyouSDK.getRuiyouSDK(this).onStart();
			// The exit dialog that onBackPressed relies on is only created here, inside the
			// network branch.
			fullScreenExitDialog = new FullScreenExitDialog(this, getParentView());
			fullScreenExitDialog.setFullScreenExitOnClickListen(this);
			
			// Ads show only when they are not hidden and the stored "remove" value is not "1"
			// (default "0"). setAdmoRemovead is only reached on this path, so the price stays at
			// its default otherwise.
			if(isHideAd==0&&!"1".equals(RuiyouPre.getInstance(this).getString("remove", "0"))){//AD 未去广告的情况
				admobView=AdViewInit.AdMobSet(this, findViewById(MResource.getIdByName(this, "id", "mainLay")), admobid,bannerTopOrBottom, true);
				System.out.println("HEL: AD TURN ON.");
				setAdmoRemovead();
			}else{//已经处于去广告的状态
				// Saving the flag makes the removal stick even if a later "remove" answer differs.
				isHideAd=1;
				RuiyouPre.getInstance(this).saveInt("isHideAd", 1);
				System.out.println("HEL: AD TURN OFF.");
			}
		}else{
			nonetDialog();
		}
		
		if(shouldbeloginGoogle){
			loginGoogle();		
		}else{
			// showSplashAdFirstRun does nothing while ads are hidden.
			showSplashAdFirstRun();
			
		}
	
		
	}
	@Override
	protected void onResume() {
		// Tapjoy is only resumed when a network is present and its instance exists; Umeng is
		// resumed in every case.
		if(ManagetUtil.checkNetWorkInfo(this)!=0){
			if(TapjoyConnect.getTapjoyConnectInstance()!=null){
				TapjoyConnect.getTapjoyConnectInstance().appResume();
			}
		}
		MobclickAgent.onResume(this);
		
		super.onResume();
	}
	@Override
	protected void onPause() {
		if(ManagetUtil.checkNetWorkInfo(this)!=0){
			if(TapjoyConnect.getTapjoyConnectInstance()!=null){
				TapjoyConnect.getTapjoyConnectInstance().appPause();
			}
		}
		MobclickAgent.onPause(this);
		
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the banner if one was created; it stays null when ads were hidden.
		if(admobView!=null)
			admobView.destroy();
	}
	
	public void loginGoogle(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				beginUserInitiatedSignIn();
			}
		});
	}
	public void showSplashAdFirstRun(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(isHideAd==0){
					System.out.println("hel:prepar admoinserad...");
					AdViewInit.showAdmobChapin(EndialogNoDrawerActivity.this, admocid, true);
				}
			}
		});
	}
	/**
	 * Every call increases "splashcount", and isShowSplash decides from that count whether an
	 * interstitial is due. Only calls that pass and have ads showing increase "splashcount1",
	 * which alternates the two sources: an even count shows AdMob and an odd count shows LoopMe.
	 * The first shown ad (1) is therefore LoopMe and the second (2) is AdMob.
	 */
	public void showSplashAd() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				int count=ruiyouPre.getInt("splashcount",0);
				ruiyouPre.saveInt("splashcount", ++count);
				if(AdViewInit.isShowSplash(EndialogNoDrawerActivity.this, count)){
					if(isHideAd==0){
						int times=ruiyouPre.getInt("splashcount1",0);
						ruiyouPre.saveInt("splashcount1", ++times);
						if(ruiyouPre.getInt("splashcount1",0)%2==0){
							System.out.println("hel:prepar showAdmobChapin...");
							AdViewInit.showAdmobChapin(EndialogNoDrawerActivity.this, admocid, true);
						}else{
							System.out.println("hel:prepar showStartAppChapin...");
							AdViewInit.showLoopMeInterstitial(EndialogNoDrawerActivity.this, loopmekey, true);
						}
					}
				}
				
			}
		});
	}
	
	public void showAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows the banner only when one exists and ads are not hidden. hideAd, by
				// contrast, hides it in every case.
				if(admobView!=null){
					if(isHideAd==0){
						admobView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	public void hideAd() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(admobView!=null)
					admobView.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Sends the pending award first, and then, through the continuation, useGold(0), which adds
	 * nothing and only sends any pending spend.
	 */
	private void synTapjoyGold(Context context) {
		addGold(new nextR() {
			@Override
			public void next() {
				useGold(0);
			}
		});
	}
	/**
	 * Continuation that addGold(nextR) runs after the award attempt.
	 */
	interface nextR{
		void next();
	}
	/**
	 * Caches the pending award in "PlaneGold", so an award that fails or runs with no Tapjoy
	 * instance is kept for the next sync. The continuation runs in every case, so the spend step
	 * is never skipped.
	 */
	public void addGold(final nextR nextR) {
		// Unlike addGold(int), the cache is not cleared before sending; only a successful response
		// clears it.
		final int addGold = ruiyouPre.getInt("PlaneGold",0);
		System.out.println("hel:addgold: cache: "+addGold);
		if(addGold>0){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(ManagetUtil.checkNetWorkInfo(EndialogNoDrawerActivity.this)!=0
							&&TapjoyConnect.getTapjoyConnectInstance()!=null){
						TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(addGold, new TapjoyAwardPointsNotifier() {
							@Override
							public void getAwardPointsResponseFailed(String error) {
								Log.i("", "hel:getAwardPointsResponseFailed."+error);
								ruiyouPre.saveInt("PlaneGold",addGold);
								// The failure path also calls next(), so a failed award still goes
								// on to the spend sync, as the no-connection branch below does.
								nextR.next();
							}
							
							@Override
							public void getAwardPointsResponse(String currencyName, int pointTotal) {
								Log.i("", "hel:Sync Award: "+currencyName+"--"+pointTotal);
								// Tapjoy's returned total is shown before the cache is cleared.
								refreshGameGold(pointTotal);
								zeroGold();
								nextR.next();
							}
						});
					}else{
						Log.i("", "hel:showOffer: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
						ruiyouPre.saveInt("PlaneGold",addGold);
						nextR.next();
					}
				}
			});
		}else{
			// With nothing pending, the continuation is still posted to the UI thread, so next()
			// always runs there.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					nextR.next();
				}
			});
		}
	}
	
	public void addGold(final int gamegold) {
		// The new amount is added to whatever is still pending. With 30 cached and 20 passed in,
		// 50 is sent in one call and the cache is emptied, so a second call before the answer does
		// not send the 30 again; a failure adds the full 50 back.
		final int addGold = ruiyouPre.getInt("PlaneGold",0)+gamegold;
		System.out.println("hel:addgold: cache: "+ruiyouPre.getInt("PlaneGold",0)+";  gamegold"+gamegold);
		// A total of zero or less sends no award and only asks the offers service for the current
		// points.
		if(addGold>0){
			// Cleared before the post, so amounts added while the request is in flight start a new
			// pending sum.
			zeroGold();
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(ManagetUtil.checkNetWorkInfo(EndialogNoDrawerActivity.this)!=0
							&&TapjoyConnect.getTapjoyConnectInstance()!=null){
						TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(addGold, new TapjoyAwardPointsNotifier() {
							@Override
							public void getAwardPointsResponseFailed(String error) {
								Log.i("", "hel:getAwardPointsResponseFailed."+error);
								ruiyouPre.saveInt("PlaneGold",ruiyouPre.getInt("PlaneGold",0)+addGold);
							}
							
							@Override
							public void getAwardPointsResponse(String currencyName, int pointTotal) {
								Log.i("", "hel:Award: "+currencyName+"--"+pointTotal);
								// On success only the display is refreshed, because the cache was
								// already cleared before sending.
								refreshGameGold(pointTotal);
							}
						});
					}else{
						Log.i("", "hel:showOffer: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
						ruiyouPre.saveInt("PlaneGold",ruiyouPre.getInt("PlaneGold",0)+addGold);
					}
				}
			});
		}else{
			PPEManage.getTapPoints();
		}
	}
	
	/**
	 * Empties the pending award cache read by both addGold methods.
	 */
	public void zeroGold() {
		ruiyouPre.saveInt("PlaneGold",0);
	}
	
	
	/**
	 * Adds the new spend to any pending one. With 10 pending and 40 passed in, 50 is spent;
	 * success clears "UseGold" and failure stores 50. The cache is not cleared before sending.
	 */
	public void useGold(final int gamegold) {
		final int totalGold = ruiyouPre.getInt("UseGold",0) + gamegold;
		System.out.println("hel:usegold: cache: "+ruiyouPre.getInt("UseGold",0)+";  gamegold"+gamegold);
		if(totalGold>0){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(ManagetUtil.checkNetWorkInfo(EndialogNoDrawerActivity.this)!=0
							&&TapjoyConnect.getTapjoyConnectInstance()!=null){
						TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(totalGold, new TapjoySpendPointsNotifier() {
							
							@Override
							public void getSpendPointsResponseFailed(String error) {
								Log.i("", "hel:getSpendPointsResponseFailed."+error);
								ruiyouPre.saveInt("UseGold",totalGold);
							}
							
							@Override
							public void getSpendPointsResponse(String currencyName, int pointTotal) {
								Log.i("", "hel:Spend: "+currencyName+"--"+pointTotal);
								refreshGameGold(pointTotal);
								zeroUseGold();
							}
						});
					}else{
						Log.i("", "hel:spentPoints: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
						ruiyouPre.saveInt("UseGold",totalGold);
					}
				}
			});
		}else{
			// With nothing to spend, only a points refresh is requested.
			PPEManage.getTapPoints();
		}
	}
	
	
	
	public void zeroUseGold() {
		ruiyouPre.saveInt("UseGold",0);
	}
	
	/**
	 * gold is the caller's balance. When it reaches the price, the device's removal is reported
	 * off the UI thread. Ads are then hidden and the flag saved, the price is spent through Tapjoy
	 * via useGold, the subclass deducts it, and the success dialog shows. With the price still 0,
	 * any non-negative balance passes.
	 */
	public void removeads(final int gold) {
	
		runOnUiThread(new Runnable() {	
			@Override
			public void run() {	
				final CustomDialog.Builder customBuilder = new CustomDialog.Builder(EndialogNoDrawerActivity.this);
				customBuilder.setLayoutRes(MResource.getIdByName(EndialogNoDrawerActivity.this, "layout", "remove_info"));
				customBuilder.setRemove_gold(removeadsgold, true);
				customBuilder.setPositiveButton(MResource.getIdByName(EndialogNoDrawerActivity.this, "drawable", "remove_ok"), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if(gold >= removeadsgold){
									//执行使用金币的同步上传操作
									new Thread(){
										@Override
										public void run() {
											RemoveRequest.getInstance(EndialogNoDrawerActivity.this).
											setRemoveResult(((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId(), packagename);
										}
									}.start();
									
									isHideAd=1;
									ruiyouPre.saveInt("isHideAd", 1);
									hideAd();
									useGold(removeadsgold);
									EndialogNoDrawerActivity.this.removeSubGold(removeadsgold);
									removeadsSucDialog();

								}else{
									showNoGoldDialog();
								}
							}
						});
				customBuilder.setNegativeButton(MResource.getIdByName(EndialogNoDrawerActivity.this, "drawable", "remove_no"), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				CustomDialog c = customBuilder.create();
				// Not cancelable, so only the two buttons close it.
				c.setCancelable(false);
				c.show();
			}
		});
	}
	


	/**
	 * Same flow as removeads, but the balance is the stored "no_gamegold_mode_remove_gold" value
	 * and the price is taken locally instead of through Tapjoy. With 500 stored and a price of
	 * 300, 200 is saved back.
	 */
	public void removeadsByLocalGold() {
		
		runOnUiThread(new Runnable() {	
			@Override
			public void run() {	
				final CustomDialog.Builder customBuilder = new CustomDialog.Builder(EndialogNoDrawerActivity.this);
				customBuilder.setLayoutRes(MResource.getIdByName(EndialogNoDrawerActivity.this, "layout", "remove_info"));
				customBuilder.setRemove_gold(removeadsgold, true);
				customBuilder.setPositiveButton(MResource.getIdByName(EndialogNoDrawerActivity.this, "drawable", "remove_ok"), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								int gold=ruiyouPre.getInt("no_gamegold_mode_remove_gold", 0);
								if(gold >= removeadsgold){
									//执行使用金币的同步上传操作
									new Thread(){
										@Override
										public void run() {
											RemoveRequest.getInstance(EndialogNoDrawerActivity.this).
											setRemoveResult(((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId(), packagename);
										}
									}.start();
									
									isHideAd=1;
									ruiyouPre.saveInt("isHideAd", 1);
									hideAd();
									ruiyouPre.saveInt("no_gamegold_mode_remove_gold",gold-removeadsgold);
									EndialogNoDrawerActivity.this.removeSubGold(removeadsgold);
									removeadsSucDialog();

								}else{
									showNoGoldDialog();
								}
							}
						});
				customBuilder.setNegativeButton(MResource.getIdByName(EndialogNoDrawerActivity.this, "drawable", "remove_no"), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				CustomDialog c = customBuilder.create();
				c.setCancelable(false);
				c.show();
			}
		});
	}
	

	/**
	 * OK opens the offers wall when a network is present and the no-network dialog otherwise.
	 */
	public void showNoGoldDialog(){
		
		runOnUiThread(new Runnable() {	
			@Override
			public void run() {	
				final CustomDialog.Builder customBuilder = new CustomDialog.Builder(EndialogNoDrawerActivity.this);
				customBuilder.setLayoutRes(MResource.getIdByName(EndialogNoDrawerActivity.this, "layout", "nogold"));
				customBuilder.setRemove_gold(removeadsgold, false);
				customBuilder.setPositiveButton(MResource.getIdByName(EndialogNoDrawerActivity.this, "drawable", "remove_ok"), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if(ManagetUtil.checkNetWorkInfo(EndialogNoDrawerActivity.this)!=0){
									PPEManage.showOffer(EndialogNoDrawerActivity.this);
								}else{
									nonetDialog();
								}
							}
						});
				customBuilder.setNegativeButton(MResource.getIdByName(EndialogNoDrawerActivity.this, "drawable", "remove_no"), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				CustomDialog c = customBuilder.create();
				c.setCancelable(false);
				c.show();
			}
		});
	}
	
	/**
	 * Unlike the other dialogs, this one is not posted to the UI thread, so it must be called from
	 * it, as the click handlers that use it are.
	 */
	public void removeadsSucDialog(){
		
		final CustomDialog.Builder customBuilder = new CustomDialog.Builder(EndialogNoDrawerActivity.this);
		customBuilder.setLayoutRes(MResource.getIdByName(EndialogNoDrawerActivity.this, "layout", "removesuc"));
		customBuilder.setRemove_gold(removeadsgold, false);
		customBuilder.setNegativeButton(0, null);
		customBuilder.setPositiveButton(MResource.getIdByName(this, "drawable", "remove_ok"), 
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		CustomDialog c = customBuilder.create();
		c.setCancelable(false);
		c.show();	
	}
	
	/**
	 * Posted to the UI thread, so onCreate and click handlers can both call it. A price of 0 is
	 * passed because this dialog is not about removal.
	 */
	public void nonetDialog(){
		
		runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				final CustomDialog.Builder customBuilder = new CustomDialog.Builder(EndialogNoDrawerActivity.this);
				customBuilder.setLayoutRes(MResource.getIdByName(EndialogNoDrawerActivity.this, "layout", "nonet"));
				customBuilder.setRemove_gold(0, false);
				customBuilder.setNegativeButton(0, null);
				customBuilder.setPositiveButton(MResource.getIdByName(EndialogNoDrawerActivity.this, "drawable", "remove_ok"), 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				CustomDialog c = customBuilder.create();
				c.setCancelable(false);
				c.show();
			}
		});
	}


}
