/*
 * Declares one click handler, taking the clicked View, for implementing classes.
 */
package com.privelia.stormblitzhallow.ui.xml;

import android.view.View;

public interface MainMenu {

    public void onPurchaseItemClick(View view);
}
