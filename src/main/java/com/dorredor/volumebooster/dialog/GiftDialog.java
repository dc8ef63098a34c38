/*
 * Shows one native ad on a screen of its own and closes once the ad is clicked, fails to load, or
 * the cancel button is pressed. initContentView builds the NativeAd, attaches an impression
 * listener and an ad listener, then requests the ad. When the ad loads, the listener fills the
 * bound title, body, call-to-action, icon and media views, reveals the ad container and registers
 * the views for click handling. Each outcome is logged through the analytics object from
 * BaseActivity2.
 */
package com.dorredor.volumebooster.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorredor.volumebooster.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.Arrays;

import unnamed.AppUtils;
import unnamed.BaseActivity2;

public class GiftDialog extends BaseActivity2 {

    /**
     * Created in initContentView and read again later by the load callback and by the logo's click
     * handler.
     */
    private NativeAd nativeAd;
    @BindView(R.id.layout_ads)
    public View mAdView;
    @BindView(R.id.native_ad_title)
    public TextView mNativeAdTitle;
    @BindView(R.id.native_ad_body)
    public TextView mNativeAdBody;
    @BindView(R.id.native_ad_call_to_action)
    public TextView mNativeAdCallToAction;
    @BindView(R.id.native_ad_icon)
    public ImageView mNativeAdIcon;
    @BindView(R.id.native_ad_logo)
    public ImageView mNativeLogo;
    @BindView(R.id.native_ad_media)
    public MediaView mNativeAdMedia;
    @BindView(R.id.ad_choices_container)
    public LinearLayout mNativeAdChoice;

    @OnClick(R.id.cancel_btn)
    public void doClose() {

        analytics.logEvent("DIALOG_MAIN_CLICK_CLOSE");
        finish();
    }

    @Override
    protected Object getLayout() {
        return R.layout.dl_gift;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }

    private void initContentView() {
        nativeAd = new NativeAd(GiftDialog.this, "YOUR_PLACEMENT_ID");
        // Impressions are only logged and do not change what the screen shows.
        nativeAd.setImpressionListener(new ImpressionListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
                analytics.logEvent("FB_NT_DIALOG_MAIN_LOG_IMPRESSION");
            }
        });

        // Both listeners are attached before loadAd, so every callback the request produces finds
        // a handler.
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onAdClicked(Ad ad) {
                analytics.logEvent("FB_NT_DIALOG_GIFT_CLICK_AD");
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                analytics.logEvent("FB_NT_DIALOG_MAIN_LOADED_AD");
                mAdView.setVisibility(View.VISIBLE);
                mNativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                mNativeAdTitle.setText(nativeAd.getAdTitle());
                mNativeAdBody.setText(nativeAd.getAdBody());

                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), mNativeAdIcon);
                mNativeAdMedia.setNativeAd(nativeAd);
                // The media height is two sevenths of screenSize.y using integer division, so a
                // 1920-pixel screen gives 1920*2/7 = 548.
                mNativeAdMedia.getLayoutParams().height = screenSize.y * 2 / 7;

                // The four listed views become the ad's clickable targets inside mAdView.
                nativeAd.registerViewForInteraction(mAdView,
                        Arrays.asList(mNativeAdTitle, mNativeAdBody, mNativeAdIcon, mNativeAdCallToAction));

                // The empty-container check stops a repeated load from adding a second AdChoices
                // view.
                if (mNativeAdChoice.getChildCount() == 0) {
                    AdChoicesView adChoicesView = new AdChoicesView(GiftDialog.this, nativeAd, true);
                    mNativeAdChoice.addView(adChoicesView);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                analytics.logEvent("FB_NT_DIALOG_MAIN_ERROR_AD");
                // A failed load shows the no_gift toast before the screen closes.
                showToast(getString(R.string.no_gift));
                finish();
            }
        });

        // Request an ad
        nativeAd.loadAd();

        mNativeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The AdChoices link is read from the ad at the moment the logo is tapped.
                AppUtils.openUri(GiftDialog.this, Uri.parse(nativeAd.getAdChoicesLinkUrl()));

            }
        });
    }
}
