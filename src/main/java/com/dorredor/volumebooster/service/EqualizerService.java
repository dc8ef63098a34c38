package com.dorredor.volumebooster.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.EqualizerManager;
import unnamed.Preferences;

/**
 * While it runs, the equalizer effect is on with the band levels. Stopping it leaves the
 * effect to the equalizer tab's switch.
 */
public class EqualizerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EqualizerManager equalizerManager = EqualizerManager.getInstance();
        // A new effect (the service started at launch) takes the saved levels; one that is already
        // there keeps the levels that the equalizer tab shows.
        if (equalizerManager.init(0)) {
            Preferences preferences = Preferences.getInstance(this);
            for (int i = 0; i < equalizerManager.getBandCount(); i++) {
                equalizerManager.setBandLevel(i, preferences.getInt("band_" + i, equalizerManager.getBandLevel(i)));
            }
        }
        equalizerManager.setEnabled(true);
        equalizerManager.apply();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
