// Stand-in for the ad SDK's entry point (the SDK is not served here): nothing to start, so the
// listener is called back at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public interface InitializationListener {
        void onInitialized();
    }

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        // Calls back at once; the SDK calls back after initializing.
        listener.onInitialized();
    }
}
