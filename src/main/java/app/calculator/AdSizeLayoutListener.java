/*
 * Configures and loads the activity's banner ad once, on the first global layout pass of its view
 * tree. It takes the ad container's width in pixels, or the window width if the container has not
 * been measured yet, and converts it to density-independent units. It then derives a banner height
 * from that width and starts the load. The activity's bannerLoaded flag is shared state that stops
 * later layout passes from repeating the setup.
 */
package app.calculator;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;

import com.google.android.gms.ads.AdView;
import com.misarex.android.mortgagecalculator.MainActivity;

import ads.BannerRequest;
import ads.BannerSize;
import request.RequestBuilder;

public final class AdSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public AdSizeLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Global layout fires on every layout pass, so the flag is set before any other work to
        // keep later passes from setting the ad unit and size again.
        if (activity.bannerLoaded) return;
        activity.bannerLoaded = true;

        AdView adView = activity.adView;
        final String bannerId = "ca-app-pub-0000000000000000/0000000000";

        adView.setAdUnitId(bannerId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics currentMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            float scale = activity.getResources().getDisplayMetrics().density;

            float adWidthPixels = activity.binding.adContainer.getWidth();

            // The container reports 0 before it is measured, so the full window width is used
            // instead.
            if (adWidthPixels == 0f) {
                adWidthPixels = currentMetrics.getBounds().width();
            }

            // Truncating conversion to dp, for example 1080 px at density 2.75 gives 392.7, which
            // becomes 392.
            int adWidth = (int)(adWidthPixels / scale);

            adView.setAdSize(adaptiveAdSize(adWidth));
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;

            float adWidthPixels = activity.binding.adContainer.getWidth();

            // Same fallback on older API levels, using the display's width in pixels.
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }

            int adWidth = (int) (adWidthPixels / density);

            adView.setAdSize(adaptiveAdSize(adWidth));
        }

        BannerRequest adRequest = new BannerRequest(new RequestBuilder(4));
        adView.load(adRequest);
    }

    // Banner height scales with the width, kept between 50 and 15% of the screen height (at most 90)
    private BannerSize adaptiveAdSize(int width) {
        // An invalid size is returned when no display metrics are available.
        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity).getResources();
        DisplayMetrics displayMetrics;
        int screenHeight;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }
        BannerSize adSize;
        // The -1 sentinel means no usable metrics were found, which yields the invalid size.
        if (screenHeight == -1) {
            adSize = BannerSize.INVALID;
        } else {
            // Example for width 392 and screen height 873 dp: maxHeight is min(90, 131) = 90,
            // width is at most 432 so the height is round(392 / 320 * 50) = 61, and the clamps
            // leave 61.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int height = Math.max(Math.min(width > 655 ? Math.round(width / 728.0F * 90.0F)
                    : width > 632 ? 81
                    : width > 526 ? Math.round(width / 468.0F * 60.0F) : width > 432 ? 68 : Math.round(width / 320.0F * 50.0F), maxHeight),
                    50);
            adSize = new BannerSize(width, height);
        }
        adSize.adaptive = true;
        return adSize;
    }
}
