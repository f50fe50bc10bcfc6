/*
 * Buys one product as soon as billing is ready and reports the outcome to the caller only through
 * the result code, finishing in every case.
 */
package com.privelia.stormblitzhallow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.privelia.stormblitzhallow.MainActivity;
import com.privelia.stormblitzhallow.ui.base.PurchaseActivity;

public class PurchasePassportActivity extends PurchaseActivity {

    /**
     * Static and public, so it can be set from outside before this activity runs.
     */
    public static String sku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //result codes 0: no purchase;  88: failed;  99: succeeded
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void dealWithIabSetupFailure() {
        finish();
    }

    @Override
    protected void dealWithIabSetupSuccess() {
        // A null or empty value falls back to the default product id.
        if (TextUtils.isEmpty(sku)) {
            sku = "shuijing1";
        }

        purchaseItem(sku);
    }

    @Override
    protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
        super.dealWithPurchaseSuccess(result, info);

        System.out.println("hel:dealWithPurchaseSuccess...");
        // The intent carries no extras; only the code 99 or 88 tells the caller what happened.
        setResult(99, new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void dealWithPurchaseFailed(IabResult result) {
        super.dealWithPurchaseFailed(result);

        System.out.println("hel:dealWithPurchaseFailed-----");
        setResult(88, new Intent(this, MainActivity.class));
        finish();
    }
}
