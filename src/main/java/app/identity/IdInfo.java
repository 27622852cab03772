/*
 * Immutable pair of an identifier string and its scope code, both set once.
 */
package app.identity;

public final class IdInfo {
    public final String identifier;

    public final int scope;

    public IdInfo(String identifier, int scope) {
        this.identifier = identifier;
        this.scope = scope;
    }

}
