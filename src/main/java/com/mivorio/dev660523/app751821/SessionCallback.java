/*
 * Implements the library's b interface. Its a() passes the package name to the two-string a call,
 * then passes "app_launch" with a one-entry package_name map.
 */
package com.mivorio.dev660523.app751821;

import java.util.HashMap;
import java.util.Map;

final class SessionCallback implements com.flurry.android.b
{
	@Override
	public final void a()
	{
		com.flurry.android.a.a("package_name", "com.mivorio.dev660523.app751821");

		Map<String, String> params = new HashMap<String, String>();
		params.put("package_name", "com.mivorio.dev660523.app751821");

		com.flurry.android.a.a("app_launch", params);
	}
}
