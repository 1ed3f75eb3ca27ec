// Plain stand-in for the ad network's dialog ad (an ad service, not rebuilt): a box over the
// container that a tap closes.
package com.adnetwork;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class DialogAd {

    public static void show(Activity activity, ViewGroup container) {
        TextView ad = new TextView(activity);
        ad.setText("广告（点击关闭）");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xCC000000);
        ad.setOnClickListener(v -> container.removeView(ad));
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
