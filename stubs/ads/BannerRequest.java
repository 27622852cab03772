// Stand-in for the ad SDK's ad request (the SDK is not served here).
package ads;

import request.RequestBuilder;

public final class BannerRequest {
    public final RequestBuilder builder;

    public BannerRequest(RequestBuilder builder) {
        this.builder = builder;
    }
}
