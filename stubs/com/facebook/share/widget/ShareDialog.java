// Stand-in for the Facebook SDK's ShareDialog (Facebook's share service is not rebuilt here).
// Facebook cannot be reached from here, so show() throws and the caller's own fallback runs.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        throw new IllegalStateException("Facebook cannot be reached to share " + content.getContentUrl());
    }
}
