package com.privelia.stormblitzhallow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.privelia.stormblitzhallow.ui.PurchasePassportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends AppTest {

	/** The words of a shell dialog: its first line. */
	static String message(Dialog dialog) {
		ViewGroup gold = (ViewGroup) dialog.findViewById(R.id.remove_gold).getParent();
		return ((TextView) gold.getChildAt(0)).getText().toString();
	}

	static void noNetwork() {
		shadowOf((ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** The shop hands back a result code, as its buttons do. */
	static void shopResult(MainActivity main, int code) {
		tapMenu(main, Menu.SHOP);
		shadowOf(main).receiveResult(child(main, PayActivity.class).getIntent(), code, null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private PurchasePassportActivity buyFromShop(MainActivity main, int button) {
		tapMenu(main, Menu.SHOP);
		PayActivity pay = child(main, PayActivity.class);
		pay.findViewById(button).performClick();
		assertTrue(pay.isFinishing());
		handBack(main, pay);
		return child(main, PurchasePassportActivity.class);
	}

	@Test
	public void unpaidCrystalsChangeNothing() {
		MainActivity main = launchToMenu();
		PurchasePassportActivity buy = buyFromShop(main, R.id.tv_pay1);
		assertEquals("shuijing1", PurchasePassportActivity.sku);
		assertEquals(88, shadowOf(buy).getResultCode());
		handBack(main, buy);
		assertEquals(0, Game.money, 0);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void paidCrystalsAddGoldThroughTheOfferWall() {
		MainActivity main = launchToMenu();
		IabHelper.markNextPurchasePaid();
		PurchasePassportActivity buy = buyFromShop(main, R.id.tv_pay2);
		assertEquals(99, shadowOf(buy).getResultCode());
		handBack(main, buy);
		assertEquals(23000, Game.money, 0);
		assertEquals(23000, pre().getInt("onsubmitcoin", 0));
		assertEquals(0, pre().getInt("PlaneGold", -1));
	}

	@Test
	public void shopCodesPickTheirCrystalPacks() {
		MainActivity main = launchToMenu();
		String[] skus = { "shuijing1", "shuijing2", "shuijing3" };
		for (int code = 1; code <= 3; code++) {
			shopResult(main, code);
			Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals(PurchasePassportActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(skus[code - 1], PurchasePassportActivity.sku);
		}
	}

	@Test
	public void freeCrystalsOpenTheOfferWallOrSayNoNetwork() {
		MainActivity main = launchToMenu();
		shopResult(main, 4);
		assertNull(ShadowDialog.getLatestDialog());
		noNetwork();
		shopResult(main, 4);
		assertEquals(main.getString(R.string.nonet), message(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void invincibilityBoughtInTheStore() {
		MainActivity main = launchToMenu();
		tapMenu(main, Menu.INVINCIBLE);
		ResureActivity resure = child(main, ResureActivity.class);
		IabHelper.markNextPurchasePaid();
		resure.findViewById(R.id.tv_receive).performClick();
		assertTrue(resure.isFinishing());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		PurchasePassportActivity buy = child(main, PurchasePassportActivity.class);
		assertEquals("wudi", PurchasePassportActivity.sku);
		handBack(main, buy);
		assertTrue(Game.isWD);
		assertTrue(main.getSharedPreferences(Data.PREFS, 0).getBoolean("wudi", false));
	}

	@Test
	public void invincibilityForGoldOrTheShop() {
		MainActivity main = launchToMenu();
		tapMenu(main, Menu.INVINCIBLE);
		ResureActivity resure = child(main, ResureActivity.class);
		resure.findViewById(R.id.back).performClick();
		assertFalse(resure.isFinishing());
		assertEquals(R.drawable.gou_wudi_2,
				shadowOf(resure.findViewById(R.id.wudi).getBackground()).getCreatedFromResId());
		resure.findViewById(R.id.tv_receive).performClick();
		assertEquals(5, shadowOf(resure).getResultCode());

		Game.money = 25000;
		handBack(main, resure);
		assertTrue(Game.isWD);
		assertEquals(5000, Game.money, 0);
		assertEquals(20000, pre().getInt("UseGold", 0));

		Game.isWD = false;
		handBack(main, resure);
		assertFalse(Game.isWD);
		child(main, PayActivity.class);
	}

	@Test
	public void resureBackTwiceCloses() {
		MainActivity main = launchToMenu();
		tapMenu(main, Menu.INVINCIBLE);
		ResureActivity resure = child(main, ResureActivity.class);
		resure.onBackPressed();
		resure.findViewById(R.id.back).performClick();
		assertFalse(resure.isFinishing());
		resure.findViewById(R.id.back).performClick();
		assertTrue(resure.isFinishing());
	}

	static class Recorder implements PaymentCallBack {
		String success;
		String failed;

		public void paymentSuccess(String code) {
			success = code;
		}

		public void paymentFailed(String code) {
			failed = code;
		}
	}

	@Test
	public void paymentAnswersItsCallback() {
		MainActivity main = launchToMenu();
		Recorder rec = new Recorder();
		main.payment("baohu", rec);
		handBack(main, child(main, PurchasePassportActivity.class));
		assertEquals("baohu", rec.failed);
		assertEquals("Purchase Failed!", ShadowToast.getTextOfLatestToast());

		IabHelper.markNextPurchasePaid();
		main.payment("cbp", rec);
		handBack(main, child(main, PurchasePassportActivity.class));
		assertEquals("cbp", rec.success);

		main.payment("", rec);
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}
}
