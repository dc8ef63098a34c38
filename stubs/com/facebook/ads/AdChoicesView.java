// Stand-in for Facebook Audience Network's AdChoicesView (an outside ad service, not rebuilt here):
// a plain, empty view.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
