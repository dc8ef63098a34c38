/*
 * Application entry point that keeps a static reference to itself and starts VolumeService with a
 * command action. It initialises Facebook, analytics, app config and the saved language. The
 * stored language is applied again on each configuration change.
 */
package com.dorredor.volumebooster;

import android.content.Intent;
import android.content.res.Configuration;

import com.dorredor.volumebooster.service.VolumeService;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.Preferences;
import unnamed.LanguageManager;

import xavier.lib.XavierApplication;

public class BaseApplication extends XavierApplication {

  /**
   * Set in onCreate and null until the application has been created.
   */
  public static BaseApplication instance;

  private void initLibraries() {
    AppConfig.INSTANCE.init(this);
    LanguageManager.applyLanguage(getResources(), LanguageManager.getInstance().getLanguage());
  }

  @Override protected void finalize() throws Throwable {
    super.finalize();
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    LanguageManager.applyLanguage(getResources(), LanguageManager.getInstance().getLanguage());
  }

  @Override public void onCreate() {
    super.onCreate();
    instance = this;
    startService(new Intent(this, VolumeService.class)
        .setAction("com.dorredor.volumebooster.COMMAND"));
    FacebookSdk.sdkInitialize(getApplicationContext());
    AppEventsLogger.activateApp(this);
    Analytics.init(this);
    initLibraries();
    // This runs on every process start, so MainActivity shows the gift icon again after a restart
    // even if it was clicked before.
    Preferences.getInstance(this).putBoolean("is_clicked_ad_on_toolbar", false);
  }
}
