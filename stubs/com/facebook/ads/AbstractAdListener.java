// Stand-in for Facebook Audience Network's AbstractAdListener (an outside ad service, not rebuilt
// here): an AdListener whose callbacks do nothing until overridden.
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
