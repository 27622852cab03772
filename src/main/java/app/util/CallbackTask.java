/*
 * Wraps an id and a response in a Runnable that hands them to the callback stored in the request
 * manager's l field when it runs.
 */
package app.util;

import com.google.android.gms.internal.ads.Rn;

public final class CallbackTask implements Runnable {
    public final int id;
    public final Object response;
    public final Rn requestManager;

    public CallbackTask(Rn requestManager, int id, Object response) {
        this.requestManager = requestManager;
        this.id = id;
        this.response = response;
    }

    @Override
    public final void run() {
        // The cast happens at run time, not at construction, so a non-Callback value fails here
        // with a ClassCastException.
        Callback callback = (Callback) requestManager.l;
        callback.dispatch(id, response);
    }
}
