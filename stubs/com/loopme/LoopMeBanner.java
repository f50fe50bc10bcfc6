// Stand-in for the LoopMe ad SDK (ad service, not rebuilt): no banner ad is ever ready, so nothing
// is shown.
package com.loopme;

import android.app.Activity;

public class LoopMeBanner {
	private LoopMeBannerView view;

	public static LoopMeBanner getInstance(String appKey, Activity activity) {
		return new LoopMeBanner();
	}

	public void bindView(LoopMeBannerView view) {
		this.view = view;
	}

	public void load() {
	}

	public void show(Object adSpacePosition, Object listener) {
	}
}
