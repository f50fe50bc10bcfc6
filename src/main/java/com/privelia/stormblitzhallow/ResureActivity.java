/*
 * Presents a confirm screen whose buttons act according to a mode field. In mode 1 the receive
 * button starts a payment through MainActivity.main with the key "wudi" and closes, while the back
 * button moves to mode 2 by changing the wudi view's background. In mode 2 receive returns result
 * code 5 to the caller and back just closes.
 */
package com.privelia.stormblitzhallow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalnobex.ad.util.MResource;

public class ResureActivity extends Activity implements PaymentCallBack {
    /**
     * Set when a payment request is sent so further receive clicks are ignored; the back button
     * clears it again.
     */
    private boolean paymentstatus = false;
    private int payment = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "resure"));
        findViewById(MResource.getIdByName(this, "id", "tv_receive")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //按钮被按键
                if(!paymentstatus){
                    if(payment==1){
                        paymentstatus = true;
                        MainActivity.main.payment("wudi", ResureActivity.this);
                        finish();
                    }else{
                        setResult(5, new Intent(ResureActivity.this, MainActivity.class));
                        finish();
                    }
                }
            }
        });
        findViewById(MResource.getIdByName(this, "id", "back")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //按钮被按键
                paymentstatus = false;
                if(payment==1){
                    paymentstatus = false;
                    findViewById(R.id.wudi).setBackgroundResource(R.drawable.gou_wudi_2);
                    payment = 2;
                }else{
                    finish();
                }
            }
        });
    }
    /**
     * Left empty so the system back key does not close the screen; only the back view does.
     */
    @Override
    public void onBackPressed() {
    }
	@Override
	public void paymentSuccess(String resultCode) {
	}
	@Override
	public void paymentFailed(String resultCode) {
	}
}
