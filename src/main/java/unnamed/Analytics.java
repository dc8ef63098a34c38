package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * App-wide event log: each event is written to the app's log.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    private static Analytics instance;

    private Analytics() {
    }

    /**
     * Called once from BaseApplication.onCreate. The log needs nothing from the context.
     */
    public static void init(Context context) {
        instance = new Analytics();
    }

    public static Analytics getInstance() {
        return instance;
    }

    public void logEvent(String event) {
        Log.i(TAG, event);
    }
}
