// Stand-in for the LoopMe ad SDK (ad service, not rebuilt): no interstitial is ever ready.
package com.loopme;

import android.app.Activity;

public class LoopMeInterstitial {
	private Listener listener;

	public static LoopMeInterstitial getInstance(String appKey, Activity activity) {
		return new LoopMeInterstitial();
	}

	public void load() {
	}

	public boolean isReady() {
		return false;
	}

	public void show() {
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {
		void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error);

		void onLoopMeInterstitialShow(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialHide(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial);

		void onLoopMeInterstitialVideoDidReachEnd(LoopMeInterstitial interstitial);
	}
}
