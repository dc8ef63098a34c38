/*
 * Game-over screen that GameActivity opens for a result. onCreate calls initContentView, which
 * fetches the HighScoreDatabase before showScores reads the best score from it. It also starts an
 * asynchronous native ad load, whose onAdLoaded callback inserts the ad into adsView. The current
 * score arrives as the "game_score" string extra. The replay and close buttons finish with result
 * codes 197 and 198, which GameActivity's onActivityResult turns into a reset or its own finish.
 * User actions and ad events are logged through the inherited analytics object.
 */
package com.dorredor.volumebooster.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.HighScoreDatabase;

public class DialogGameOver extends BaseActivity2 {

    /**
     * Sends the store listing link for this app's package name as plain text through any app that
     * handles ACTION_SEND. shareGameResult calls it when the share dialog throws.
     */
    public static void shareApp(Context context) {
        String appId = context.getApplicationContext().getPackageName();
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String linkApp = "Find the diffenent COLOR. Play now: https://play.google.com/store/apps/details?id=" + appId;
        sendIntent.putExtra(Intent.EXTRA_TEXT, linkApp);
        context.startActivity(sendIntent);
    }

    private HighScoreDatabase scoreStore;
    @BindView(R.id.ads_view) public LinearLayout adsView;
    private NativeAd nativeAd;

    /**
     * Result 198 makes GameActivity finish too, so both screens close. The try block keeps an
     * exception from escaping the click handler.
     */
    @OnClick(R.id.btn_close) public void closeGame() {
        try {
            analytics.logEvent("GAME_OVER_SCREEN_CLICK_CLOSE");
            Intent intent = new Intent();
            setResult(198, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back sets no result, so the caller receives RESULT_CANCELED and GameActivity's
     * onActivityResult takes neither branch.
     */
    @Override public void onBackPressed() {
        analytics.logEvent("GAME_OVER_SCREEN_CLICK_BACKPRESS");
        super.onBackPressed();
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }

    /**
     * Result 197 tells GameActivity to reset the score and grid and hide its pause overlay.
     */
    @OnClick(R.id.btn_start) public void restartGame() {
        try {
            analytics.logEvent("GAME_OVER_SCREEN_CLICK_REPLAY");
            Intent intent = new Intent();
            setResult(197, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a link to this app's store page through the Facebook share dialog. If building or
     * showing it throws, shareApp's plain-text intent is used instead.
     */
    @OnClick(R.id.btn_share) public void shareGameResult() {
        try {
            analytics.logEvent("GAME_OVER_SCREEN_CLICK_SHARE");
            ShareLinkContent content = new ShareLinkContent.Builder().
                    setImageUrl(Uri.parse("http://i.imgur.com/5P8Z57A.jpg"))
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))
                    .build();
            ShareDialog dialog = new ShareDialog(DialogGameOver.this);
            dialog.show(content);
        } catch (Exception e) {
            e.printStackTrace();
            shareApp(this);
        }
    }

    @BindView(R.id.game_best_score) public TextView gameBestScore;

    @BindView(R.id.game_score) public TextView gameScore;

    @Override protected Object getLayout() {
        return R.layout.dialog_game_over;
    }

    /**
     * Called from onAdLoaded once the ad has data. It makes adsView visible, inflates the ad
     * layout and fills in the title, call-to-action and media. It registers the inflated view so
     * taps count as ad interactions, then appends it to adsView. Any exception is caught and
     * printed, leaving the rest of the screen working.
     */
    private void showNativeAd(final NativeAd ad) {
        try {
            adsView.setVisibility(View.VISIBLE);
            final View adView = LayoutInflater.from(DialogGameOver.this).inflate(R.layout.game_over_ads, null, false);
            MediaView adIcon = adView.findViewById(R.id.native_ad_media);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            LinearLayout adChoicesContainer = adView.findViewById(R.id.native_logo);
            ImageView imgPrivacy = adView.findViewById(R.id.native_ad_logo);
            imgPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    AppUtils.openUri(DialogGameOver.this, Uri.parse(ad.getAdChoicesLinkUrl()));
                }
            });
            adIcon.setNativeAd(ad);
            ViewGroup.LayoutParams adIconLayoutParams = adIcon.getLayoutParams();
            // The media height is two ninths of the screen height using integer division; for
            // example, 1920 px gives 3840 / 9 = 426 px.
            adIconLayoutParams.height = screenSize.y * 2 / 9;
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            nativeAdTitle.setText(ad.getAdTitle());
            ad.registerViewForInteraction(adView);
            // An AdChoices view is added only when the container is empty, so it appears once.
            if (adChoicesContainer.getChildCount() == 0) {
                AdChoicesView adChoicesView = new AdChoicesView(DialogGameOver.this, ad, true);
                adChoicesContainer.addView(adChoicesView);
            }
            adsView.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initContentView() {
        scoreStore = HighScoreDatabase.getInstance();
        loadNativeAd();
        showScores();
    }

    private void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(DialogGameOver.this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override public void onError(Ad ad, AdError adError) {
                // Ad error callback
                analytics.logEvent("FB_NT_GAME_OVER_ERROR_AD");
            }

            @Override public void onAdLoaded(Ad ad) {
                // The identity check ignores callbacks for any ad other than the one held in the
                // field.
                if (nativeAd == ad) {
                    analytics.logEvent("FB_NT_GAME_OVER_SUCCESS_AD");
                    showNativeAd(nativeAd);
                }
                // Ad loaded callback
            }

            @Override public void onAdClicked(Ad ad) {
                analytics.logEvent("FB_NT_GAME_OVER_CLICK_AD");
                // Ad clicked callback
            }
        });
        nativeAd.setImpressionListener(new ImpressionListener() {
            @Override public void onLoggingImpression(Ad ad) {
                //log impression...
                analytics.logEvent("FB_NT_GAME_OVER_LOG_IMPRESSION");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Must run after scoreStore is set in initContentView. An empty score string is shown as 0,
     * and the leading spaces pad the text within its view; for example, the extra "5" becomes "
     * 5".
     */
    private void showScores() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("game_score")) {
            String s = intent.getStringExtra("game_score");
            gameScore.setText(TextUtils.isEmpty(s) ? "       " + String.valueOf(0) : "    " + intent.getStringExtra("game_score"));
        }
        gameBestScore.setText("  " + scoreStore.getBestPoints());

    }
}
