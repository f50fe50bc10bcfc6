// Stand-in for the LoopMe ad SDK (ad service, not rebuilt): the view a banner binds to.
package com.loopme;

import android.content.Context;
import android.widget.FrameLayout;

public class LoopMeBannerView extends FrameLayout {
	public LoopMeBannerView(Context context) {
		super(context);
	}
}
