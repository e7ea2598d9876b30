package com.mivorio.dev660523.app751821;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which is not rebuilt here: the banner is a plain view put into the
 * given layout, and there is no interstitial to follow up.
 */
final class AdManager {
    static void showBanner(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setMinHeight(DensityUtils.dpToPx(activity, 50));
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Analytics.trackBannerAd();
    }

    static void onInterstitialDone() {
    }
}
