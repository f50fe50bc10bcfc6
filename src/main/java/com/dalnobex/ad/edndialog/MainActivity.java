/*
 * Supplies a title-less, full-screen window with its layout and the banner and parent views found
 * by id, and leaves every dialog and gold callback empty.
 */
package com.dalnobex.ad.edndialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.privelia.stormblitzhallow.R;

public class MainActivity extends EndialogNoDrawerActivity {

    @Override
    public void exitFull() {

    }

    @Override
    public void dismissFull() {

    }

    @Override
    public void setView() {
        this.setContentView(R.layout.main);

    }


    @Override
    public BannerView getbannerView() {
        return (BannerView) this.findViewById(R.id.banner_view_layout);
    }

    @Override
    public View getParentView() {
        return this.findViewById(R.id.main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so both calls come before
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

	@Override
	public void removeSubGold(int num) {

	}

	@Override
	public void refreshGameGold(int score) {

	}

	@Override
	public void adOpened() {

	}
}
