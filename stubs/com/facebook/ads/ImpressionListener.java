// Stand-in for Facebook Audience Network's ImpressionListener (an outside ad service, not rebuilt
// here).
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
