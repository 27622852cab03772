// Stand-in for the ad SDK's request builder (the SDK is not served here).
package request;

public final class RequestBuilder {
    public final int type;

    public RequestBuilder(int type) {
        this.type = type;
    }
}
