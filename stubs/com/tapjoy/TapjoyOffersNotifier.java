// Stand-in for the Tapjoy offer-wall SDK: answer to showOffers.
package com.tapjoy;

public interface TapjoyOffersNotifier {
	void getOffersResponse();

	void getOffersResponseFailed(String error);
}
