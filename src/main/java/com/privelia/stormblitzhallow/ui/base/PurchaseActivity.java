/*
 * Drives one Google Play in-app billing purchase through IabHelper for subclasses. onCreate starts
 * setup, and onIabSetupFinished calls the subclass's success or failure hook. The success hook can
 * call purchaseItem, which launches the purchase flow; onActivityResult hands the returned result
 * to the helper, which reports through onIabPurchaseFinished, and the activity then finishes. A
 * successful purchase is consumed so the same item can be bought again.
 */
package com.privelia.stormblitzhallow.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.privelia.stormblitzhallow.R;

public abstract class PurchaseActivity extends Activity
        implements IabHelper.OnIabSetupFinishedListener, IabHelper.OnIabPurchaseFinishedListener {

    public static final String TAG = "PurchaseActivity";

    private IabHelper billingHelper;
    /**
     * Becomes true only after successful setup; until then onActivityResult passes every result to
     * super.
     */
    private boolean isSetup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        setResult(RESULT_CANCELED);

        String base64 = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        billingHelper = new IabHelper(this, base64);
        billingHelper.startSetup(this);

        System.out.println("hel:PurchaseActivity onCreate...");
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) {
            System.out.println("hel:In-app Billing set up " + result);
            isSetup = true;
            dealWithIabSetupSuccess();
        } else {
            System.out.println("hel:Problem setting up In-app Billing: " + result);
            dealWithIabSetupFailure();
        }
    }

    protected abstract void dealWithIabSetupFailure();
    protected abstract void dealWithIabSetupSuccess();

    protected void purchaseItem(String sku) {
        // 先结束可能未完成的异步操作，再发起新的购买流程
        if (billingHelper != null) {
            billingHelper.flagEndAsync();
        }
        // 123 is the request code the helper later matches when handleActivityResult receives the
        // result.
        billingHelper.launchPurchaseFlow(
                PurchaseActivity.this, sku, 123, PurchaseActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results before setup, or ones the helper does not claim, go to the normal Activity
        // handling.
        if (!isSetup || billingHelper == null
                || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
        if (result.isFailure()) {
            dealWithPurchaseFailed(result);
        } else {
            dealWithPurchaseSuccess(result, info);
        }
        finish();
    }

    protected void dealWithPurchaseFailed(IabResult result) {
        System.out.println("hel:Error purchasing: " + result);
    }

    protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
        System.out.println("hel:Item purchased: " + result);

        // Consumes with a null listener, so the outcome of consumption is not observed here.
        billingHelper.consumeAsync(info, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //释放数据
        if (billingHelper != null) {
            // Errors from dispose are printed rather than rethrown so destruction completes; the
            // field is then nulled so later calls see no helper.
            try {
                billingHelper.dispose();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
        billingHelper = null;
    }
}
