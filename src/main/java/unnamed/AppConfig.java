package unnamed;

import android.content.Context;

/**
 * App-wide setup run first at start: makes the shared Preferences from the application context, so
 * later callers get that instance whatever context they pass.
 */
public enum AppConfig {
    INSTANCE;

    public void init(Context context) {
        Preferences.init(context.getApplicationContext());
    }
}
