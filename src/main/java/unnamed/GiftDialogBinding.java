/*
 * Connects a gift dialog to the views of its native ad unit, looking each one up by id in source
 * and storing it in the target. A debounced click on the cancel view calls doClose. unbind clears
 * every stored field and the cancel listener, and it throws if called a second time.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.dialog.GiftDialog;
import com.facebook.ads.MediaView;

public class GiftDialogBinding<T extends GiftDialog> implements Unbinder {
  protected T target;

  private View cancelButton;

  public GiftDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mNativeAdIcon = finder.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'mNativeAdIcon'", ImageView.class);
    target.mNativeAdTitle = finder.findRequiredViewAsType(source, R.id.native_ad_title, "field 'mNativeAdTitle'", TextView.class);
    target.mNativeAdBody = finder.findRequiredViewAsType(source, R.id.native_ad_body, "field 'mNativeAdBody'", TextView.class);
    target.mNativeAdMedia = finder.findRequiredViewAsType(source, R.id.native_ad_media, "field 'mNativeAdMedia'", MediaView.class);
    target.mNativeAdCallToAction = finder.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'mNativeAdCallToAction'", TextView.class);
    // mAdView is taken as a plain View with no cast, so any view type under layout_ads is
    // accepted.
    target.mAdView = finder.findRequiredView(source, R.id.layout_ads, "field 'mAdView'");
    target.mNativeAdChoice = finder.findRequiredViewAsType(source, R.id.ad_choices_container, "field 'mNativeAdChoice'", LinearLayout.class);
    target.mNativeLogo = finder.findRequiredViewAsType(source, R.id.native_ad_logo, "field 'mNativeLogo'", ImageView.class);
    // The cancel view has no field on the target; only this class holds it, so that unbind can
    // remove its listener.
    View view = finder.findRequiredView(source, R.id.cancel_btn, "method 'doClose'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClose();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared before the fields, so the check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeAdIcon = null;
    target.mNativeAdTitle = null;
    target.mNativeAdBody = null;
    target.mNativeAdMedia = null;
    target.mNativeAdCallToAction = null;
    target.mAdView = null;
    target.mNativeAdChoice = null;
    target.mNativeLogo = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
