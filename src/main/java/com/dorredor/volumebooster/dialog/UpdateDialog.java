/*
 * Asks the user to update the app. The update button opens the app page for this package through
 * AppUtils.openAppPage, and the later button only dismisses the screen. Both buttons record the
 * choice with handleEvent before finishing.
 */
package com.dorredor.volumebooster.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.dorredor.volumebooster.R;

import unnamed.AppUtils;
import unnamed.BaseActivity2;

public class UpdateDialog extends BaseActivity2 {

    @OnClick(R.id.text_later)
    public void later() {
        handleEvent("CLICKED UPDATE LATER", null);
        finish();
    }

    @Override
    protected Object getLayout() {
        return R.layout.layout_dl_update;
    }

    @OnClick(R.id.bt_update)
    public void update() {

        AppUtils.openAppPage(this, getPackageName());
        handleEvent("CLICKED UPDATE APP", null);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
