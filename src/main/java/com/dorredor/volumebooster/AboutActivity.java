/*
 * Shows an about screen with the installed version name, opens a rating dialog or the policy
 * screen when their views are tapped, and calls a delayed interstitial once the screen is created.
 */
package com.dorredor.volumebooster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import unnamed.BaseActivity;
import unnamed.RateDialog;

import xavier.lib.XavierAPI;

public class AboutActivity extends BaseActivity {

  @BindView(R.id.text_verstion)
  public TextView mTextVersion;

  public static Intent newIntent(Context context) {
    return new Intent(context, AboutActivity.class);
  }

  @Override protected void onContentReady() {
  }

  @Override protected Integer getLayoutId() {
    return R.layout.activity_about;
  }

  @OnClick(R.id.view_rate)
  public void doRate() {
    new RateDialog(this).show(false);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      // The version name comes from the package manager's entry for this app. Any exception is
      // only printed, and the label then keeps its layout text.
      String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      mTextVersion.setText(getString(R.string.version) + " " + version);
    } catch (Exception e) {
      e.printStackTrace();
    }
    XavierAPI.showDelayInterstitial(this);
  }

  @OnClick(R.id.text_policy)
  public void policy() {
    startActivityInNewTask(PolicyActivity.class);
  }
}
