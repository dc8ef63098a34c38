/*
 * Keeps a screen-off receiver registered for as long as the service lives, from onCreate to
 * onDestroy. On each screen-off it asks PlaybackManager whether something is playing, and only
 * then opens LockScreenActivity.
 */
package com.dorredor.volumebooster.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dorredor.volumebooster.lockscreen.LockScreenActivity;

import unnamed.PlaybackManager;

/**
 * The app's long-running service: when the screen goes off while music plays, it shows the lock
 * screen.
 */
public class VolumeService extends Service {
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PlaybackManager.isPlaying()) {
                // A service is not an activity, so starting an activity from here needs a new
                // task.
                startActivity(new Intent(context, LockScreenActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen-off is only delivered to receivers registered in code, so the receiver works only
        // while this service is alive.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
