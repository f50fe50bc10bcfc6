// Stand-in for the Tapjoy offer-wall SDK (not served by any reachable registry): connect callback.
package com.tapjoy;

public interface TapjoyConnectNotifier {
	void connectSuccess();

	void connectFail();
}
