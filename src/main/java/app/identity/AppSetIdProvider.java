/*
 * Declares a source of an asynchronous Task that yields the app set ID.
 */
package app.identity;

import com.google.android.gms.tasks.Task;

public interface AppSetIdProvider {
    Task getAppSetIdTask();
}
