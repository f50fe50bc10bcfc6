/*
 * Static wrapper around Tapjoy, plus remote config from MobclickAgent. init keeps the Tapjoy app
 * id, key and action id in static fields, starts the online config update and asks Tapjoy to
 * connect. The other methods then use the connected instance, and only log when it is missing. ppe
 * reports a completed action once a remote score or pass threshold is reached, at most five times
 * by a count kept in RuiyouPre. Point totals reach the app through the static OffersCallBack.
 */
package com.google.example.games.basegameutils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.dalnobex.ad.util.RuiyouPre;

import java.util.Hashtable;

import org.json.JSONObject;

/** 
 * 主要功能: Tapjoy 封装
 * <p> 
 */  
public class PPEManage {
	
	private static String appid;   //Tapjoy SDKID
	private static String key;    //Tapjoy SDK key
	private static String ppeid; //Tapjoy 推送后台获得的id
	/**
	 * Package-visible so that PPEConnectNotifier can forward connectSuccess; while it is null,
	 * nothing is forwarded.
	 */
	static OffersCallBack offersCallBack;
	
	/**
	 * 主要功能: Tapjoy 初始化
	 * <P>
	 */
	public static void init(Context mContext,final String appid,final String key,String ppeid){ 
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(mContext);
		MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {

			@Override
			public void onDataReceived(JSONObject data) {
			}
		});
		// Set before initTapJoy, which reads appid and key from these fields and not from the
		// parameters.
		PPEManage.appid=appid;
		PPEManage.key=key;
		PPEManage.ppeid=ppeid;
		
		initTapJoy(mContext);
	}
	
	public static void setOffersCallBack(OffersCallBack offersCallBack) {
		PPEManage.offersCallBack = offersCallBack;
	}

	
	/**
	 * 主要功能: 初始化TAPJOY
	 * <p>
	 * 
	 */
	@SuppressWarnings("unchecked")
	private static void initTapJoy(Context mContext){
		// Connects only while the stored jieguo value is 1, which is also the default when nothing
		// is stored; any other value turns Tapjoy off here and in ppe.
		if(RuiyouPre.getInstance(mContext).getInt("jieguo", 1)==1){
					Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
	                connectFlags.put("enable_logging", "false"); 
	                
	                TapjoyConnect.requestTapjoyConnect(mContext,   
	                        appid, key,  
	                        connectFlags, new PPEConnectNotifier()); 
		}
	}
	
	/**
	 * 主要功能: Tapjoy 点击计算
	 * <p>
	 * @param score 当前分数
	 * @param pass 当前通关数
	 * @param mContext
	 */
	public static void ppe(int score,int pass,Context mContext){
		// Needs the remote ppe param to be "true". With model "score", it fires once score reaches
		// the remote score threshold; model "pass" compares pass instead. For example, with a
		// remote score of "500", ppe(480,…) does nothing, while ppe(500,…) reports ppeid and
		// raises ppeNum, until ppeNum reaches 5. A threshold that isn't a number throws
		// NumberFormatException, and the catch below takes it.
		try {
			if(RuiyouPre.getInstance(mContext).getInt("jieguo", 1)==1){
				String model= MobclickAgent.getConfigParams(mContext, "model");
				String ppe= MobclickAgent.getConfigParams(mContext, "ppe");
				String scoreV= MobclickAgent.getConfigParams(mContext, "score");
				String passV= MobclickAgent.getConfigParams(mContext, "pass");
				if(ppe!=null&&ppe.equals("true")){
						if(TapjoyConnect.getTapjoyConnectInstance() != null){
							if(model!=null&&model.equals("score")&&scoreV!=null&&Integer.parseInt(scoreV)<=score){
									int num=RuiyouPre.getInstance(mContext).getInt("ppeNum", 0);
									// ppeNum is read from and saved back to RuiyouPre, so the cap
									// of five counts over all calls.
									if(num<5){
										System.out.println("hel:ppe suc.");
										TapjoyConnect.getTapjoyConnectInstance().actionComplete(ppeid);
										RuiyouPre.getInstance(mContext).saveInt("ppeNum", num+1);
									}
							}else if(model!=null&&model.equals("pass")&&passV!=null&&Integer.parseInt(passV)<=pass){
							
								int num=RuiyouPre.getInstance(mContext).getInt("ppeNum", 0);
								if(num<5){
									System.out.println("hel:ppe suc.");
									TapjoyConnect.getTapjoyConnectInstance().actionComplete(ppeid);
									RuiyouPre.getInstance(mContext).saveInt("ppeNum", num+1);
								}
							}
						}else{
							Log.i("", "hel:ppe: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
						}
				}
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 主要功能: 显示Offers
	 * <P>
	 */
	public static void showOffer(final Context context){
			// Tries to connect first when no instance exists; if the instance is still null
			// afterwards, only a log line results.
			if(TapjoyConnect.getTapjoyConnectInstance() == null){
				initTapJoy(context);
			}
			if (TapjoyConnect.getTapjoyConnectInstance() != null) {
				
		        TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier(){
					
		        	@Override
					public void getOffersResponseFailed(String arg0) {
		        		Log.i("", "hel:Offers Response Failed." );
		        		Toast.makeText(context, "Offers Response Failed,Please try again later.",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void getOffersResponse() {
						Log.i("", "hel:Offers Response Success." );
					}


		        });
			}else{
				Log.i("", "hel:showOffer: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
			}
	}
	
	//获取TAPJOY 点
	public static void getTapPoints(){
		// The total arrives in the notifier and is passed to refreshGold as the new balance, not
		// as an amount to add.
		if(TapjoyConnect.getTapjoyConnectInstance() != null){
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier()   
			{  
			    @Override  
			    public void getUpdatePoints(String currencyName, int pointTotal)   
			    {  
					Log.i("", "hel:getUpdatePoints: "+currencyName+"--"+pointTotal);
					if(offersCallBack!=null)
                		offersCallBack.refreshGold(pointTotal);
			    }  

				@Override
				public void getUpdatePointsFailed(String arg0) {
					Log.i("", "hel:getUpdatePointsFailed."+arg0);
				}  
			});
		}else{
			Log.i("", "hel:getTapPoints: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
		}
	}
	
	//花费TAPJOY 点
	public static void spentPoints(int gold){
		if(TapjoyConnect.getTapjoyConnectInstance() != null){
			// Asks Tapjoy to deduct gold points. On success, the total Tapjoy returns goes to
			// refreshGold; a failure is only logged.
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(gold, new TapjoySpendPointsNotifier (){

				@Override
				public void getSpendPointsResponse(String currencyName, int pointTotal) {
					Log.i("", "hel:getSpendPointsResponse: "+currencyName+"--"+pointTotal);
					if(offersCallBack!=null)
                		offersCallBack.refreshGold(pointTotal);
				}

				@Override
				public void getSpendPointsResponseFailed(String arg0) {
					Log.i("", "hel:getSpendPointsResponseFailed."+arg0);
				}});
		}else{
			Log.i("", "hel:spentPoints: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
		}
	}
}
