// Stand-in for the ad SDK's banner view (the SDK is not served here): no network, no ads. On load it
// shows a plain placeholder of the size it was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.BannerRequest;
import ads.BannerSize;

/**
 * The SDK's AdView is a ViewGroup; here it is a TextView, so the placeholder is drawn as its own
 * text.
 */
public final class AdView extends TextView {
    private String adUnitId;
    private BannerSize adSize;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    public BannerSize getAdSize() {
        return adSize;
    }

    public void load(BannerRequest request) {
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = Math.round(adSize.width * density);
        params.height = Math.round(adSize.height * density);
        setLayoutParams(params);
        setBackgroundColor(Color.rgb(0xB0, 0xBE, 0xC5));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
