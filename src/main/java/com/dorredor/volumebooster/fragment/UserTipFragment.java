/*
 * Shows one tip page built from resource ids. newInstance packs the layout, icon, title,
 * description and two flags into arguments, and onCreate reads them back into fields. onCreateView
 * then inflates the chosen layout, binds its views and fills them. The keys written in newInstance
 * must match the ones read in onCreate.
 */
package com.dorredor.volumebooster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorredor.volumebooster.R;

public class UserTipFragment extends Fragment {
  @BindView(R.id.title) public TextView mTextTitle;
  @BindView(R.id.content) public TextView mTextContent;
  @BindView(R.id.icon) public ImageView mIcon;
  @BindView(R.id.image_warning) public ImageView mWarning;
  private int titleRes;
  private int describableRes;
  private int layoutRes;
  private int iconRes;
  private boolean isEdit;
  private boolean isShowWarning;

  /**
   * Use this factory rather than the constructor, because onCreate reads every value from the
   * arguments Bundle set here; a missing int or boolean key reads back as 0 or false.
   */
  public static UserTipFragment newInstance(int layout, int icon, int title, int describe, boolean isEdit, boolean isShowWarning) {
    Bundle args = new Bundle();
    UserTipFragment fragment = new UserTipFragment();
    args.putInt("layout", layout);
    args.putInt("icon", icon);
    args.putInt("title", title);
    args.putInt("describable", describe);
    args.putBoolean("isEdit", isEdit);
    args.putBoolean("isShowWarning", isShowWarning);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    titleRes = bundle.getInt("title");
    describableRes = bundle.getInt("describable");
    layoutRes = bundle.getInt("layout");
    iconRes = bundle.getInt("icon");
    isEdit = bundle.getBoolean("isEdit");
    isShowWarning = bundle.getBoolean("isShowWarning");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = null;
    try {
      // The view is inflated without attaching it, because the fragment manager adds the returned
      // view to the container itself.
      view = inflater.inflate(layoutRes, container, false);
      ButterKnife.bind(this, view);
    } catch (Exception ignored) {
    }
    // When isEdit is false the layout's own title, text and icon stay as they are. The warning
    // image is only ever made visible here, never hidden, so its default state comes from the
    // layout.
    if (isEdit) {
      mTextTitle.setText(getString(titleRes));
      mTextContent.setText(getString(describableRes));
      mIcon.setImageResource(iconRes);
    }
    if (isShowWarning) {
      mWarning.setVisibility(View.VISIBLE);
    }
    return view;
  }
}
