/*
 * When started with the show action, posts one ongoing, low-importance notification and then stops
 * itself. The notification holds two pending intents to MainActivity. A plain one opens the app
 * from the notification body. The other carries the is_call_equalize extra and sits behind the
 * equalizer action button.
 */
package com.dorredor.volumebooster.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dorredor.volumebooster.MainActivity;
import com.dorredor.volumebooster.R;

/**
 * Shows the app's ongoing notification: tapping it opens the app, its equalizer action opens the
 * app on the equalizer tab.
 */
public class NotificationService extends Service {
    private static final String ACTION_SHOW_NOTIFICATION = "com.vb.ACTION_SHOW_NOTIFICATION";
    private static final String CHANNEL_ID = "volume_booster";
    private static final int NOTIFICATION_ID = 1;

    public static void startAction(Context context, String action) {
        // Any action can be passed here, but onStartCommand only acts on the show action; any
        // other action just starts and stops the service.
        context.startService(new Intent(context, NotificationService.class).setAction(action));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SHOW_NOTIFICATION.equals(intent.getAction())) {
            showNotification();
        }
        // The notification stays after the service is done.
        stopSelf(startId);
        // The service is not restarted after being killed, because all its work is done within
        // this one call.
        return START_NOT_STICKY;
    }

    private void showNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 on, a notification is not shown unless its channel is registered;
            // registering an existing channel id again leaves that channel as it is.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Single top and clear top, so both return to a running MainActivity; it gets the
        // equalizer extra in onNewIntent.
        int returnFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        PendingIntent openApp = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class).addFlags(returnFlags), pendingFlags);
        Intent equalizerIntent = new Intent(this, MainActivity.class)
                .putExtra("is_call_equalize", true)
                .addFlags(returnFlags);
        // This uses request code 1, not 0. Extras don't count when PendingIntents are matched, so
        // with code 0 this intent would match openApp, and FLAG_UPDATE_CURRENT would put the extra
        // on the body tap too.
        PendingIntent openEqualizer = PendingIntent.getActivity(this, 1, equalizerIntent, pendingFlags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_text))
                .setContentIntent(openApp)
                .addAction(R.drawable.ic_launcher, getString(R.string.equalizer), openEqualizer)
                .setOngoing(true);
        // The fixed id 1 makes a repeated show replace the earlier notification instead of adding
        // a second one.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
