/*
 * Sends page_view and banner_ad events, each tagged with the app's package name, and ends the
 * session. Each of these happens only when the no-argument a() call returns true, and isEnabled
 * returns that same result.
 */
package com.mivorio.dev660523.app751821;

import java.util.HashMap;
import java.util.Map;

public final class Analytics
{
	public static void trackPageView(String activityType)
	{
		if (com.flurry.android.a.a())
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put("package_name", "com.mivorio.dev660523.app751821");
			// A null or empty activity type leaves out the activity_type key, so the event carries
			// only package_name.
			if (activityType != null && !activityType.equals("")) params.put("activity_type", activityType);

			com.flurry.android.a.a("page_view", params);
		}
	}

	public static boolean isEnabled()
	{
		return com.flurry.android.a.a();
	}

	public static void endSession()
	{
		if (com.flurry.android.a.a())
		{
			com.flurry.android.a.b();
		}
	}

	public static void trackBannerAd()
	{
		if (com.flurry.android.a.a())
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put("package_name", "com.mivorio.dev660523.app751821");

			com.flurry.android.a.a("banner_ad", params);
		}
	}
}
