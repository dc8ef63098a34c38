/*
 * Fills a MainActivity's toolbar, permission box, tab strip, pager, content, gift layout and gift
 * icon fields from source and routes two clicks: layout_ads calls doOpenGift and btn_grant_box
 * calls doAskPermission. Both clicked views are kept here so unbind can detach their listeners
 * after nulling the seven target fields; unbind then drops the target and throws if called again.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.dorredor.volumebooster.MainActivity;
import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.views.PagerSlidingTabStrip;

/**
 * Binds the main screen's toolbar, tabs, pager, permission box and gift icon, and its two buttons.
 */
public class MainActivityBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View layoutAdsView;
  private View grantBoxButtonView;

  public MainActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // mGrantBox and mContentMain come from findRequiredView, so they are plain Views with no cast,
    // unlike the typed toolbar, tab strip and pager.
    target.mGrantBox = finder.findRequiredView(source, R.id.main_perm_box, "field 'mGrantBox'");
    target.mTabStrip = finder.findRequiredViewAsType(source, R.id.tabstrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mContentMain = finder.findRequiredView(source, R.id.content_main, "field 'mContentMain'");
    // layout_ads is both a field and the gift click target; it stays an untyped View.
    view = finder.findRequiredView(source, R.id.layout_ads, "field 'mLayoutAds' and method 'doOpenGift'");
    target.mLayoutAds = view;
    layoutAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doOpenGift();
      }
    });
    target.mIconAds = finder.findRequiredViewAsType(source, R.id.img_ads, "field 'mIconAds'", ImageView.class);
    // btn_grant_box has no target field; grantBoxButtonView is its only reference, kept for
    // unbind.
    view = finder.findRequiredView(source, R.id.btn_grant_box, "method 'doAskPermission'");
    grantBoxButtonView = view;
    // Debounced, so a quick double tap asks for the permission once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doAskPermission();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mGrantBox = null;
    target.mTabStrip = null;
    target.mViewpager = null;
    target.mContentMain = null;
    target.mLayoutAds = null;
    target.mIconAds = null;

    // The listeners are removed through the saved views, since the target's mLayoutAds is already
    // null at this point.
    layoutAdsView.setOnClickListener(null);
    layoutAdsView = null;
    grantBoxButtonView.setOnClickListener(null);
    grantBoxButtonView = null;

    this.target = null;
  }
}
