/*
 * Holds one process-wide Store instance, created when the class is first loaded.
 */
package app.calculator;

import store.Store;

public abstract class LibraryHolder {
    public static final Store sharedInstance = new Store();
}
