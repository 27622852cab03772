/*
 * Immutable record of a result id, a success flag and its raw data bytes, stored as given.
 */
package app.util;

public final class Payload {
    public final int id;
    public final byte[] data;
    public final boolean success;

    public Payload(int id, boolean success, byte[] data) {
        this.id = id;
        this.data = data;
        this.success = success;
    }

}
