// Stand-in for the ad SDK's utilities (the SDK is not served here); the project only reads it.
package adutil;

public final class AdUtil {
}
