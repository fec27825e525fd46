package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner (the ad service is not rebuilt): a loaded request shows a plain
 * placeholder and is kept in {@link #request}.
 */
public class AdView extends TextView {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    /** Resumes the banner. */
    public void resume() {}

    /** Pauses the banner. */
    public void pause() {}

    /** Destroys the banner. */
    public void destroy() {}
}
