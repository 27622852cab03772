// Stand-in for the ad SDK's shared store (the SDK is not served here); the project only creates it.
package store;

public final class Store {
}
