// Stand-in for the Tapjoy offer-wall SDK's TapjoyConnect (the real SDK and its server can't be had
// here). It keeps one points balance for the app; each call answers on the main looper after it
// returns, as the real service does. No offer wall is drawn: showOffers only answers.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class TapjoyConnect {
	public static final String CURRENCY = "Points";

	private static TapjoyConnect instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private int points;
	private final List<String> completedActions = new ArrayList<String>();
	private TapjoyViewNotifier viewNotifier;
	private TapjoyVideoNotifier videoNotifier;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, Object> flags, final TapjoyConnectNotifier notifier) {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
		instance.handler.post(new Runnable() {
			public void run() {
				notifier.connectSuccess();
			}
		});
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void awardTapPoints(final int amount, final TapjoyAwardPointsNotifier notifier) {
		handler.post(new Runnable() {
			public void run() {
				if (amount <= 0) {
					notifier.getAwardPointsResponseFailed("amount must be positive");
					return;
				}
				points += amount;
				notifier.getAwardPointsResponse(CURRENCY, points);
			}
		});
	}

	public void spendTapPoints(final int amount, final TapjoySpendPointsNotifier notifier) {
		handler.post(new Runnable() {
			public void run() {
				if (amount <= 0 || amount > points) {
					notifier.getSpendPointsResponseFailed("balance too low");
					return;
				}
				points -= amount;
				notifier.getSpendPointsResponse(CURRENCY, points);
			}
		});
	}

	public void getTapPoints(final TapjoyNotifier notifier) {
		handler.post(new Runnable() {
			public void run() {
				notifier.getUpdatePoints(CURRENCY, points);
			}
		});
	}

	public void showOffers(final TapjoyOffersNotifier notifier) {
		handler.post(new Runnable() {
			public void run() {
				notifier.getOffersResponse();
			}
		});
	}

	public void actionComplete(String actionId) {
		completedActions.add(actionId);
	}

	public List<String> getCompletedActions() {
		return completedActions;
	}

	public void appPause() {
	}

	public void appResume() {
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
		viewNotifier = notifier;
	}

	public void setVideoNotifier(TapjoyVideoNotifier notifier) {
		videoNotifier = notifier;
	}
}
