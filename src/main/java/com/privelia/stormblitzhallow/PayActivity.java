/*
 * Shows the purchase menu, with a layout and view ids looked up by name through MResource. Each
 * option finishes the screen with a result code that MainActivity.onActivityResult acts on:
 * tv_receive gives 4, and tv_pay1 to tv_pay3 give 1 to 3. The back view finishes without setting a
 * result, so the code returned matches none of those cases. The billing setup callback only logs
 * the outcome and calls hooks that also only log.
 */
package com.privelia.stormblitzhallow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.privelia.stormblitzhallow.ui.base.PurchaseActivity;
import com.dalnobex.ad.util.MResource;

public class PayActivity extends PurchaseActivity implements IabHelper.OnIabSetupFinishedListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(PayActivity.this, "layout", "pay"));
		findViewById(MResource.getIdByName(PayActivity.this, "id", "tv_receive")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PayActivity.this.setResult(4, new Intent(PayActivity.this, MainActivity.class));
				PayActivity.this.finish();
			}
		});
		findViewById(MResource.getIdByName(PayActivity.this, "id", "tv_pay1")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PayActivity.this.setResult(1, new Intent(PayActivity.this, MainActivity.class));
				PayActivity.this.finish();
			}
		});
		findViewById(MResource.getIdByName(PayActivity.this, "id", "tv_pay2")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PayActivity.this.setResult(2, new Intent(PayActivity.this, MainActivity.class));
				PayActivity.this.finish();
			}
		});
		findViewById(MResource.getIdByName(PayActivity.this, "id", "tv_pay3")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PayActivity.this.setResult(3, new Intent(PayActivity.this, MainActivity.class));
				PayActivity.this.finish();
			}
		});
		// No result is set here, so the caller receives the default cancelled code.
		findViewById(MResource.getIdByName(PayActivity.this, "id", "back")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PayActivity.this.finish();
			}
		});
	}

	/**
	 * Empty so the system back key does not close the screen; only the back view closes it.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Sends setup success or failure to the matching hook.
	 */
	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			System.out.println("hel:PayActivity In-app Billing set up" + result);
			dealWithIabSetupSuccess();
		}
		else { 
			System.out.println("hel:PayActivity Problem setting up In-app Billing: " + result);
			dealWithIabSetupFailure();
		}
	}
	@Override
	protected void dealWithIabSetupSuccess() {
		System.out.println("hel:PayActivity dealWithIabSetupSuccess.");
		
	}
	@Override
	protected void dealWithIabSetupFailure() {
		System.out.println("hel:PayActivity dealWithIabSetupFailure.");
		
	}
}
