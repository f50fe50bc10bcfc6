/*
 * Receives the outcome of a purchase, identified by its paymentCode.
 */
package com.privelia.stormblitzhallow;

public interface PaymentCallBack {
	void paymentSuccess(String paymentCode);
	void paymentFailed(String paymentCode);
}
