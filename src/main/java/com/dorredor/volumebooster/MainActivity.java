/*
 * Hosts the main tabbed screen: a ViewPager filled by MainPagerAdapter with a tab strip, placed
 * behind a permission gate. onCreate loads preferences and runs the permission check, which either
 * builds the pager or shows a dialog or the grant box. It then starts the background services
 * enabled in preferences. The selected page is saved in lastPage on pause and restored on resume,
 * and an equalizer intent forces page 2. Preference flags decide whether the first-run tips open
 * and whether the gift icon shows.
 */
package com.dorredor.volumebooster;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorredor.volumebooster.dialog.GiftDialog;
import com.dorredor.volumebooster.service.EqualizerService;
import com.dorredor.volumebooster.service.NotificationService;
import com.dorredor.volumebooster.setting.SettingsActivity;
import com.dorredor.volumebooster.views.PagerSlidingTabStrip;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ImageLoader;
import unnamed.MainPagerAdapter;
import unnamed.NetworkUtils;
import unnamed.Preferences;

public class MainActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  public Toolbar mToolbar;
  @BindView(R.id.main_perm_box)
  public View mGrantBox;
  @BindView(R.id.tabstrip)
  public PagerSlidingTabStrip mTabStrip;
  @BindView(R.id.viewpager)
  public ViewPager mViewpager;
  @BindView(R.id.content_main)
  public View mContentMain;
  @BindView(R.id.layout_ads)
  public View mLayoutAds;
  @BindView(R.id.img_ads)
  public ImageView mIconAds;
  private MainPagerAdapter pagerAdapter;

  /**
   * Page to restore in onResume. -1 means nothing is saved yet, so restoreLastPage falls back to
   * page 1.
   */
  private int lastPage = -1;

  private Preferences prefs;
  private void checkPermissions() {
    // Below API 23 permissions are granted at install, so the main view is built directly. On 23
    // and above both storage and audio must be granted. If they are, the consent dialog shows
    // until it is accepted once ("is_ask_permission"); otherwise the rationale dialog appears.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int storagePermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
      int audioPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
      boolean isAskPermission = prefs.getBoolean("is_ask_permission", false);
      if (storagePermission == PackageManager.PERMISSION_GRANTED
          && audioPermission == PackageManager.PERMISSION_GRANTED) {
        if (!isAskPermission) {
          showGrantDialog();
        } else {
          initMainView();
        }
      } else {
        showRationaleDialog();
      }
    } else {
      initMainView();
    }
  }

  private void showGrantDialog() {
    final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_permission, null, false);
    TextView mDlgMsg = dialogView.findViewById(R.id.dlg_msg);
    TextView mDlgCancel = dialogView.findViewById(R.id.negative_btn);
    TextView mDlgOk = dialogView.findViewById(R.id.positive_btn);
    final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
    // The dialog cannot be cancelled, so its two buttons are the only way out.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    mDlgMsg.setText(Html.fromHtml(getString(R.string.read_external_permission, getString(R.string.app_name))));
    mDlgCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Declining swaps the content for the grant box, whose button runs checkPermissions again.
        mGrantBox.setVisibility(View.VISIBLE);
        mContentMain.setVisibility(View.GONE);
        dialog.dismiss();
      }
    });

    mDlgOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        // Stored before building the view, so later launches skip this dialog.
        prefs.putBoolean("is_ask_permission", true);
        initMainView();
      }
    });
  }

  private void showRationaleDialog() {
    final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_permission, null, false);
    TextView mDlgMsg = dialogView.findViewById(R.id.dlg_msg);
    TextView mDlgCancel = dialogView.findViewById(R.id.negative_btn);
    TextView mDlgOk = dialogView.findViewById(R.id.positive_btn);
    View mDlgIcon = dialogView.findViewById(R.id.dlg_icon);
    final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    // Same layout as the consent dialog, with the icon hidden and the buttons relabelled as close
    // and settings.
    mDlgIcon.setVisibility(View.GONE);
    mDlgMsg.setText(getString(R.string.read_external_permission_rationale));
    mDlgCancel.setText(getString(R.string.close));
    mDlgOk.setText(getString(R.string.setting_btn));
    mDlgCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mGrantBox.setVisibility(View.VISIBLE);
        mContentMain.setVisibility(View.GONE);
        dialog.dismiss();
      }
    });

    mDlgOk.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Opens the app's settings screen without dismissing this dialog, so the dialog is still
        // shown on return until Close is pressed.
        AppUtils.openAppSettings(MainActivity.this);
      }
    });
  }

  private void initMainView() {
    mGrantBox.setVisibility(View.GONE);
    mContentMain.setVisibility(View.VISIBLE);
    ImageLoader.with(this).load(R.drawable.ic_ad).applyDefaults().into(mIconAds);
    pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
    mViewpager.setAdapter(pagerAdapter);
    // Keeps up to four pages on each side of the current one alive, so neighbouring tabs are not
    // rebuilt when switching.
    mViewpager.setOffscreenPageLimit(4);
    // Opened from the equalizer shortcut: start on the equalizer page
    if (getIntent() != null && getIntent().getBooleanExtra("is_call_equalize", false)) {
      // lastPage is assigned as well because onResume runs after onCreate and calls
      // restoreLastPage, which would otherwise move the pager back to page 1.
      mViewpager.setCurrentItem(lastPage = 2);
    } else {
      mViewpager.setCurrentItem(1);
    }
    mTabStrip.setShouldExpand(true);
    mTabStrip.setViewPager(mViewpager);
    mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i1) {

      }

      @Override public void onPageSelected(int i) {
        // The gift icon is hidden on pages 0 and 3, when there is no network, or once it has been
        // clicked. For example, selecting page 1 online before any click shows it. Visibility
        // changes only when a page is selected.
        mLayoutAds.setVisibility((i == 0 || i == 3)
            || !NetworkUtils.isNetworkAvailable(MainActivity.this)
            || prefs.getBoolean("is_clicked_ad_on_toolbar", false) ? View.GONE : View.VISIBLE);
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
    // The flag defaults to false and becomes true after the tips open, so onFirstLaunch runs only
    // once while the preference is kept.
    if (!prefs.getBoolean("is_first_run", false)) {
      onFirstLaunch();
      prefs.putBoolean("is_first_run", true);
    }
  }

  /**
   * Opens the tips once, on the very first launch.
   */
  private void onFirstLaunch() {
    startActivity(new Intent(this, UserTipActivity.class).putExtra("first", true));
  }

  private void startBackgroundServices() {
    // Process service
    if (prefs.getBoolean("notification_alert", true)) {
      NotificationService.startAction(this, "com.vb.ACTION_SHOW_NOTIFICATION");
    }
    if (prefs.getBoolean("equalizer_service", false)) {
      startService(new Intent(this, EqualizerService.class));
    }
  }

  @Override protected void onContentReady() {
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
      actionBar.setDisplayHomeAsUpEnabled(false);
    }
  }

  @Override protected Integer getLayoutId() {
    return R.layout.activity_main;
  }

  @OnClick(R.id.btn_grant_box)
  public void doAskPermission() {
    checkPermissions();
  }

  @OnClick(R.id.layout_ads)
  public void doOpenGift() {
    analytics.logEvent("MAIN_CLICK_GIFT_ICON_ON_TOOLBAR");
    // Setting the flag keeps the icon hidden on later page changes. BaseApplication resets it on
    // each process start.
    startActivityInNewTask(GiftDialog.class);
    mLayoutAds.setVisibility(View.GONE);
    prefs.putBoolean("is_clicked_ad_on_toolbar", true);
  }

  /**
   * Restores the last selected page, or the default page if none was saved.
   */
  public void restoreLastPage() {
    if (lastPage != -1) {
      mViewpager.setCurrentItem(lastPage);
    } else {
      mViewpager.setCurrentItem(1);
    }
  }

  /**
   * True for 2000 ms after a first back press. A second press inside that window leaves the
   * screen.
   */
  boolean exitPressed = false;

  @Override
  public void onBackPressed() {
    if (exitPressed) {
      super.onBackPressed();
    } else {
      exitPressed = true;
      Toast.makeText(this, getString(R.string.press_to_exit), Toast.LENGTH_SHORT).show();
      // The handler clears the flag after 2000 ms, so a later single press shows the toast again
      // instead of exiting.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          exitPressed = false;
        }
      }, 2000);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // prefs must be set before checkPermissions and startBackgroundServices, which both read it.
    prefs = Preferences.getInstance(this);
    checkPermissions();
    startBackgroundServices();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    try {
      // When the running activity receives an equalizer intent, it jumps to page 2 and stores that
      // page in lastPage so the following onResume keeps it. Exceptions are only printed.
      if (intent != null && intent.getBooleanExtra("is_call_equalize", false)) {
        mViewpager.setCurrentItem(lastPage = 2);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // About is opened through newIntent and settings in a new task. Tips get first=false so they
    // differ from the first-run launch. Any other item goes to the superclass and its result is
    // returned.
    if (item.getItemId() == R.id.item_about) {
      startActivity(AboutActivity.newIntent(this));
    } else if (item.getItemId() == R.id.item_setting) {
      startActivityInNewTask(SettingsActivity.class);
    } else if (item.getItemId() == R.id.item_tips) {
      startActivity(new Intent(this, UserTipActivity.class).putExtra("first", false));
    } else {
      return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override protected void onPause() {
    // Saved before super.onPause so restoreLastPage in onResume returns to this page.
    this.lastPage = mViewpager.getCurrentItem();
    super.onPause();
  }

  @Override protected void onResume() {
    this.restoreLastPage();
    super.onResume();
  }
}
