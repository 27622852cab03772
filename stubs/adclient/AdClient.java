// Stand-in for the ad SDK's client holder (the SDK is not served here).
package adclient;

import adutil.AdUtil;

public final class AdClient {
    public static final AdUtil util = new AdUtil();
}
