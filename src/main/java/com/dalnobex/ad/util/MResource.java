package com.dalnobex.ad.util;

import android.content.Context;

/**
 * Looks resources up by type and name in the app's package, so the ad shell needs no R of its own.
 */
public class MResource {

	/**
	 * className is the resource type, such as "id" or "drawable". The result is 0 when no resource
	 * has that name.
	 */
	public static int getIdByName(Context context, String className, String name) {
		return context.getResources().getIdentifier(name, className, context.getPackageName());
	}
}
