// Stand-in for the Tapjoy offer-wall SDK: video ad callbacks.
package com.tapjoy;

public interface TapjoyVideoNotifier {
	void videoStart();

	void videoError(int statusCode);

	void videoComplete();
}
