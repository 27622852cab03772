package app.identity;

import features.ApiFeature;

public abstract class AppSetIdConstants {
    /**
     * The key list holds only this feature.
     */
    public static final ApiFeature APP_SET_ID_KEY = new ApiFeature("app_set_id");
    public static final ApiFeature[] KEYS = { APP_SET_ID_KEY };

}
