// Stand-in for the Play billing helper's Purchase (billing service, not rebuilt).
package com.android.vending.billing.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}
}
