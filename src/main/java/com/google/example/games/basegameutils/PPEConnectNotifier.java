/*
 * Connect notifier passed to Tapjoy by PPEManage.initTapJoy. On success it forwards connectSuccess
 * to PPEManage's shared OffersCallBack, if one is set, and attaches view and video notifiers that
 * only log. On failure it only logs.
 */
package com.google.example.games.basegameutils;

import android.util.Log;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.tapjoy.TapjoyViewNotifier;

@SuppressWarnings("deprecation")
class PPEConnectNotifier implements TapjoyConnectNotifier {
	/**TAPJOY 回调
	 * 
	 */
	@Override  
	public void connectSuccess()   
	{ 
		// The success callback can still find no instance; then nothing is forwarded or attached.
		if (TapjoyConnect.getTapjoyConnectInstance() != null) {
        	Log.i("", "hel:TapJoy connectSuccess." );
        	if(PPEManage.offersCallBack!=null)
        		PPEManage.offersCallBack.connectSuccess();
            TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(new TapjoyViewNotifier(){
				@Override
				public void viewWillOpen(int arg0) {
				}

				@Override
				public void viewDidOpen(int arg0) {
				}

				@Override
				public void viewWillClose(int arg0) {
				}

				@Override
				public void viewDidClose(int arg0) {
					Log.i("", "hel:TapjoyViewNotifier viewDidClose: " + arg0);
				}
            	
            });
            
            TapjoyConnect.getTapjoyConnectInstance().setVideoNotifier(new TapjoyVideoNotifier(){

				@Override
				public void videoComplete() {
					Log.i("", "hel:VideoNotifier videoComplete.");
				}

				@Override
				public void videoError(int arg0) {
					Log.i("", "hel:VideoNotifier videoError: " + arg0);
				}

				@Override
				public void videoStart() {
					Log.i("", "hel:VideoNotifier videoStart.");
				}
            	
            });
    	}else{
    		Log.i("", "hel:requestTapjoyConnect: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
    	}
	}  
	  
	@Override  
	public void connectFail()   
	{  
		// Logs the same text as the null-instance branch of connectSuccess, so the two cases look
		// alike in the log.
		Log.i("", "hel:requestTapjoyConnect: TapjoyConnect.getTapjoyConnectInstance() is NULL.");
	} 
}
