// Stand-in for the ad SDK's request manager (the SDK is not served here): it holds the callback
// that app.util.CallbackTask dispatches to.
package com.google.android.gms.internal.ads;

public final class Rn {
    public Object l;
}
