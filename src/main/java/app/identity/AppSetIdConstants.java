/*
 * Declares the app set ID feature, version 1, and a one-element array listing it.
 */
package app.identity;

import com.google.android.gms.common.Feature;

public abstract class AppSetIdConstants {
    public static final Feature APP_SET_ID_KEY = new Feature("app_set_id", 1L);
    public static final Feature[] KEYS = { APP_SET_ID_KEY };

}
