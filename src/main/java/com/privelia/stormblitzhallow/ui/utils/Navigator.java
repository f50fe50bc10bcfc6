/*
 * Declares one public int constant, 2012, named as a passport purchase request code.
 */
package com.privelia.stormblitzhallow.ui.utils;

public class Navigator {

	public static final int REQUEST_PASSPORT_PURCHASE = 2012;

}
