/*
 * Shows the boost result dialog. initContentView inflates the layout, fills in a random
 * percentage, wires the buttons and chooses between a rating prompt and a native ad. show then
 * builds the dialog from the prepared builder. The rating prompt appears on the first call only,
 * tracked by a stored first_run flag. Later calls hide the prompt and, on API level 18 or newer,
 * load a Facebook native ad whose callbacks fill in and reveal the ad unit. The dialog is hidden
 * rather than dismissed, so one instance can be shown again.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorredor.volumebooster.R;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.ImpressionListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.Random;

public class SuccessDialog extends BaseActivity2 implements View.OnClickListener {
    /**
     * The Context the constructor received; inflation, the dialog builder and the ad all use it
     * rather than this object.
     */
    private Context context;
    /**
     * Built from dialogBuilder on the first show and reused afterwards; it is null until then.
     */
    private Dialog dialog;
    private android.support.v7.app.AlertDialog.Builder dialogBuilder;
    private View dialogView;
    private TextView tipText;
    private LinearLayout ratingContainer, adUnitContainer;
    private ImageView closeButton;
    private Preferences prefs;

    /**
     * The context must be an Activity for the display cast. screenSize later sets the ad media
     * height.
     */
    public SuccessDialog(Context context) {
        this.context = context;
        this.prefs = Preferences.getInstance(this);
        this.analytics = Analytics.getInstance();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
    }

    private void initRatingState() {
        showRatingOrAd();
    }

    private void showRatingOrAd() {
        // first_run defaults to true when missing, so this branch runs once; writing false right
        // away sends every later dialog to the ad branch.
        if (prefs.getBoolean("first_run", true)) {
            ratingContainer.setVisibility(View.VISIBLE);
            adUnitContainer.setVisibility(View.GONE);
            prefs.putBoolean("first_run", false);
        } else {
            // The ad container keeps its layout visibility here until a load callback changes it,
            // and below API level 18 no ad is requested at all.
            ratingContainer.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                loadNativeAd();
            }
        }
    }

    private void loadNativeAd() {
        final NativeAd nativeAd = new NativeAd(context, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                analytics.logEvent("FB_NT_DIALOG_BOOSTED_CLICK_AD");
                SuccessDialog.this.hide();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A loaded ad is shown only while a network is available; otherwise the event is
                // logged and the ad views are left as they were.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    analytics.logEvent("FB_NT_DIALOG_BOOSTED_DISCONNECT");
                } else {
                    analytics.logEvent("FB_NT_DIALOG_BOOSTED_SUCCESS_AD");
                    adUnitContainer.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    ImageView nativeAdIcon = dialogView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = dialogView.findViewById(R.id.native_ad_title);
                    TextView nativeAdBody = dialogView.findViewById(R.id.native_ad_body);
                    MediaView nativeAdMedia = dialogView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = dialogView.findViewById(R.id.native_ad_social_context);
                    Button nativeAdCallToAction = dialogView.findViewById(R.id.native_ad_call_to_action);
                    LinearLayout adChoicesContainer = dialogView.findViewById(R.id.native_ad_logo);
                    TextView adChoices = dialogView.findViewById(R.id.native_icon_logo);

                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    // The media view takes a quarter of the screen height, for example 480 pixels
                    // on a screen 1920 pixels high.
                    nativeAdMedia.getLayoutParams().height = screenSize.y / 4;
                    adChoicesContainer.addView(new AdChoicesView(context, nativeAd, true));
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                    nativeAdMedia.setNativeAd(nativeAd);
                    // Registering the whole ad unit makes a tap anywhere in it count as an ad
                    // click, which reaches onAdClicked and hides the dialog.
                    nativeAd.registerViewForInteraction(adUnitContainer);

                    adChoices.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.openUri(SuccessDialog.this, Uri.parse(nativeAd.getAdChoicesLinkUrl()));
                        }
                    });
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                analytics.logEvent("FB_NT_DIALOG_BOOSTED_ERROR_AD");
                // On a failed load the ad unit is hidden; the rating container is already gone in
                // this branch, so the dialog shows neither.
                adUnitContainer.setVisibility(View.GONE);
            }
        });

        nativeAd.setImpressionListener(new ImpressionListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
                analytics.logEvent("FB_NT_DLG_BOOSTED_LOG_IMPRESSION");
            }
        });

        // Loading is asynchronous, so the listeners above run later and rely on initContentView
        // having set the views they touch.
        nativeAd.loadAd();
    }

    @Override
    public Object getLayout() {
        return R.layout.layout_dialog_success;
    }

    /**
     * Must be called before show, which uses dialogBuilder. It also sets the views that the ad
     * callbacks touch.
     */
    public SuccessDialog initContentView() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_success, null, false);
        TextView txtPercent = (TextView) ViewFinder.find(dialogView, R.id.text_percent_success);
        TextView txtLater = (TextView) ViewFinder.find(dialogView, R.id.btn_later);
        TextView txtRate = (TextView) ViewFinder.find(dialogView, R.id.btn_rate);
        closeButton = (ImageView) ViewFinder.find(dialogView, R.id.close_dialog);
        tipText = dialogView.findViewById(R.id.text_tip_dialog);
        ratingContainer = dialogView.findViewById(R.id.rating_container);
        adUnitContainer = dialogView.findViewById(R.id.ad_unit);
        // Random boost percentage between 24 and 29
        Random r = new Random();
        int percent = r.nextInt(30);
        // nextInt(30) yields 0 to 29, and any draw below 24 is drawn again, so each value from 24
        // to 29 is equally likely; a draw of 10 is discarded, while a draw of 27 shows as " 27%".
        while (percent < 24) {
            percent = r.nextInt(30);
        }

        txtPercent.setText(" " + percent + "%");
        txtLater.setOnClickListener(this);
        txtRate.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // This runs before the builder exists because it only touches views; the ad request it may
        // start can finish before or after show.
        initRatingState();

        dialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setView(dialogView);
        // This listener fires when the dialog is dismissed, for example by the back key or a touch
        // outside since the dialog is cancelable; hide() does not dismiss, so the buttons do not
        // log here.
        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                analytics.logEvent("DIALOG_BOOSTED_HIDE");
            }
        });
        return this;
    }

    public SuccessDialog show() {
        // Creation, the show event and the transparent background happen only once; later calls
        // redisplay the same dialog.
        if (dialog == null) {
            dialog = dialogBuilder.create();
            analytics.logEvent("DIALOG_BOOSTED_SHOW");

            try {
                // A failure here is ignored and leaves the default window background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception ignored) {}
        }
        dialog.show();
        return this;
    }

    public SuccessDialog hide() {
        if (dialog != null) {
            // Hiding keeps the dialog, so a later show redisplays the same one.
            dialog.hide();
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        // The close button hides the dialog without logging, unlike the rate and later buttons.
        switch (view.getId()) {
            case R.id.btn_rate:
                analytics.logEvent("DIALOG_BOOSTED_CLICK_RATE");
                // The app's own package name is passed to AppUtils.openAppPage, and then the
                // dialog is hidden.
                AppUtils.openAppPage(context, context.getPackageName());
                hide();
                break;
            case R.id.btn_later:
                analytics.logEvent("DIALOG_BOOSTED_CLICK_NO_RATE");
                hide();
                break;
            case R.id.close_dialog:
                hide();
                break;
        }
    }
}
