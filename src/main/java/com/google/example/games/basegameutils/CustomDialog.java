/*
 * Builds a title-less dialog from a layout given by resource id. The Builder collects the layout,
 * the price and two buttons. create then inflates the layout, fills the remove_gold text and wires
 * the positiveButton and negativeButton views, all looked up by name. Button taps reach the
 * listeners as dialog clicks with BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.google.example.games.basegameutils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalnobex.ad.util.MResource;

/**
 * The ad shell's dialogs (remove ads, no gold, removed, no network): a layout with up to two
 * picture buttons and the removal price.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		// requestWindowFeature must come before setContentView, which create calls later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private final Context context;
		private int layoutRes;
		private int removeGold;
		private boolean showGold;
		private int positiveButtonRes;
		private int negativeButtonRes;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setLayoutRes(int layoutRes) {
			this.layoutRes = layoutRes;
			return this;
		}

		/** The removal price, and whether the dialog shows it. */
		public Builder setRemove_gold(int gold, boolean show) {
			this.removeGold = gold;
			this.showGold = show;
			return this;
		}

		/** A drawable id of 0 means the dialog has no such button. */
		public Builder setPositiveButton(int drawableRes, DialogInterface.OnClickListener listener) {
			this.positiveButtonRes = drawableRes;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int drawableRes, DialogInterface.OnClickListener listener) {
			this.negativeButtonRes = drawableRes;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			View layout = LayoutInflater.from(context).inflate(layoutRes, null);
			TextView gold = (TextView) layout.findViewById(MResource.getIdByName(context, "id", "remove_gold"));
			// The price view is optional; a layout without remove_gold is shown as it is.
			if (gold != null) {
				gold.setText(String.valueOf(removeGold));
				gold.setVisibility(showGold ? View.VISIBLE : View.GONE);
			}
			// Unlike the price view, both button views are used without a null check, so the
			// layout needs positiveButton and negativeButton.
			setButton(dialog, layout.findViewById(MResource.getIdByName(context, "id", "positiveButton")),
					positiveButtonRes, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, layout.findViewById(MResource.getIdByName(context, "id", "negativeButton")),
					negativeButtonRes, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		private void setButton(final CustomDialog dialog, View button, int drawableRes,
				final DialogInterface.OnClickListener listener, final int which) {
			// A drawable of 0 hides the view, so a one-button dialog leaves the other button's
			// default of 0.
			if (drawableRes == 0) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setBackgroundResource(drawableRes);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The tap does not dismiss the dialog; a listener that wants it closed must
					// dismiss the dialog it is given.
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
