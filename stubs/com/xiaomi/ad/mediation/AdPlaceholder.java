package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Part of the ad-mediation SDK stand-in: what a shown ad draws, one solid colour with the word
 * "Ad"; a tap on it runs the ad's click handling.
 */
public class AdPlaceholder extends TextView {
    public static final int TEMPLATE = Color.rgb(230, 126, 34);
    public static final int BANNER = Color.rgb(46, 134, 193);
    public static final int INTERSTITIAL = Color.rgb(39, 174, 96);

    public AdPlaceholder(Context context, int color, final Runnable onTap) {
        super(context);
        setText("Ad");
        setTextSize(32);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(color);
        setMinimumWidth(240);
        setMinimumHeight(120);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTap.run();
            }
        });
    }

    public void remove() {
        if (getParent() instanceof ViewGroup)
            ((ViewGroup) getParent()).removeView(this);
    }
}
