package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system settings, links and store pages.
 */
public class AppUtils {

    /**
     * Opens this app's details page in the system settings, where permissions can be granted.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the store page of the package in the store app, or the web store when no app handles
     * market links.
     */
    public static void openAppPage(Context context, String packageName) {
        try {
            openUri(context, Uri.parse("market://details?id=" + packageName));
        } catch (ActivityNotFoundException e) {
            openUri(context, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }
}
