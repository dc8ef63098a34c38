/*
 * Shows one vertical seek bar per equalizer band and keeps the bars, the level labels,
 * EqualizerManager and the saved preferences in step. onCreate loads saved or default levels into
 * the manager. initViews inflates one row per band with its frequency label. onResume matches the
 * switch to whether EqualizerService is running and copies the manager's levels onto the bars.
 * Moving a bar writes every bar back to the manager, and onPause and onDestroy save the levels as
 * band_<i>. Each bar stores level minus minLevel, so progress 0 is the minimum level.
 */
package com.dorredor.volumebooster.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.service.EqualizerService;
import com.dorredor.volumebooster.views.VerticalSeekBar;

import unnamed.BaseFragment;
import unnamed.EqualizerManager;
import unnamed.Preferences;

public class FragmentEqualizer extends BaseFragment implements SeekBar.OnSeekBarChangeListener {


    @BindView(R.id.equalizer_bands)
    public LinearLayout mBandsContainer;
    @BindView(R.id.image_on_off)
    public ImageView mBtnOnOff;
    @BindView(R.id.view_clickable)
    public View mViewClickable;
    /**
     * Five defaults, used for bands 0 to 4 when no band_<i> value is saved; later bands start at 0.
     */
    private Integer[] defaultLevels = {400, 100, -100, 150, 350};
    private Preferences preferences;
    private EqualizerManager equalizerManager;
    /**
     * bandCount, maxLevel and minLevel are read from the manager in initViews; refreshBandViews
     * and applyBandLevels loop over bandCount and offset by minLevel.
     */
    private Integer bandCount;
    private Integer maxLevel;
    private Integer minLevel;
    private Intent serviceIntent;

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_equalizer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = Preferences.getInstance(getActivity());
        equalizerManager = EqualizerManager.getInstance();
        serviceIntent = new Intent(getActivity(), EqualizerService.class);
        restoreBands();
    }

    /**
     * Each row is a RelativeLayout at the band's index whose child 1 is a FrameLayout holding the
     * bar as its own child 1, so rows must be added in band order.
     */
    private VerticalSeekBar getBandSeekBar(Integer bandId) {

        return (VerticalSeekBar) ((FrameLayout) ((RelativeLayout) mBandsContainer
                .getChildAt(bandId))
                .getChildAt(1))
                .getChildAt(1);
    }

    /**
     * Worked values: 60000 gives 60000/1000 = 60, so "60Hz"; 14000000 first becomes 14000 because
     * 14000 >= 1000, then 14000/1000 = 14 gives "14KHz".
     */
    private String formatFrequency(int frequency) {
        String suffix = "Hz";

        if (frequency / 1000 >= 1000) {
            suffix = "KHz";
            frequency = frequency / 1000;
        }

        return Integer.toString(frequency / 1000) + suffix;
    }

    private void restoreBands() {
        // The manager is initialised before the band count is read.
        equalizerManager.init(0);

        Integer numberOfBands = EqualizerManager
                .getInstance()
                .getBandCount();

        for (int i = 0; i < numberOfBands; i++) {
            // A saved band_<i> value takes precedence, then the default array, then 0.
            int savedLevel = Preferences
                    .getInstance(getActivity())
                    .getInt("band_" + i, i < defaultLevels.length ? defaultLevels[i] : 0);

            EqualizerManager
                    .getInstance()
                    .setBandLevel(i, savedLevel);

        }
    }

    /**
     * Child 2 of a band row is its frequency label.
     */
    private TextView getBandFrequencyView(Integer bandId) {
        return (TextView) ((RelativeLayout) mBandsContainer
                .getChildAt(bandId))
                .getChildAt(2);
    }

    /**
     * This receives a bar progress and turns it back into a level by adding minLevel, then
     * integer-divides by 10 and divides by 10.0. With minLevel -1500 and progress 1900,
     * (400/10)/10.0 gives "+4.0". Zero gives "0.0" with no sign.
     */
    private String formatLevel(int level) {
        String suffix = "";

        Double value = ((minLevel + level) / 10) / 10.0;
        if (value > 0)
            suffix = "+";

        return suffix + value.toString();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void refreshBandViews() {
        for (int bandId = 0; bandId < bandCount; bandId++) {
            int level = equalizerManager
                    .getBandLevel(bandId);

            getBandLevelView(bandId)
                    .setText(formatLevel(level - minLevel));

            VerticalSeekBar bandSeekBar = getBandSeekBar(bandId);
            // The listener is removed while progress is set so that onProgressChanged does not
            // fire and rewrite every band.
            bandSeekBar.setOnSeekBarChangeListener(null);
            bandSeekBar.setProgress(level - minLevel);
            bandSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    protected void initViews(View view) {
        maxLevel = equalizerManager.getMaxLevel();
        minLevel = equalizerManager.getMinLevel();

        bandCount = equalizerManager.getBandCount();

        Integer range = maxLevel - minLevel;

        for (int i = 0; i < bandCount; i++) {
            // The static inflate attaches each new row to mBandsContainer, so row i matches band
            // i.
            VerticalSeekBar.inflate(getActivity(), R.layout.equalizer_band, mBandsContainer);

            VerticalSeekBar bandSeekBar = getBandSeekBar(i);
            bandSeekBar.setMax(range);
            bandSeekBar.setId(i);

            TextView bandFrequency = getBandFrequencyView(i);
            bandFrequency.setText(formatFrequency(equalizerManager.getCenterFrequency(i)));

        }
    }

    private TextView getBandLevelView(Integer bandId) {


        return (TextView) ((RelativeLayout) mBandsContainer
                .getChildAt(bandId))
                .getChildAt(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isServiceRunning(EqualizerService.class, getActivity())) {
            mViewClickable.setVisibility(View.GONE);
            mBtnOnOff.setImageResource(R.drawable.ic_switch_on);
        } else {
            mViewClickable.setVisibility(View.VISIBLE);
            mBtnOnOff.setImageResource(R.drawable.ic_switch_off);
        }
        refreshBandViews();
    }

    private void applyBandLevels() {
        for (int bandId = 0; bandId < bandCount; bandId++) {
            VerticalSeekBar bandSeekBar = getBandSeekBar(bandId);

            // The progress is converted back to a level by adding minLevel.
            equalizerManager.setBandLevel(
                    bandId,
                    bandSeekBar.getProgress() + minLevel);
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The bar's parent is the FrameLayout, whose parent is the band row; child 0 of the row is
        // the level label.
        RelativeLayout parent = (RelativeLayout) seekBar
                .getParent()
                .getParent();

        TextView levelView = (TextView) parent.getChildAt(0);

        levelView.setText(formatLevel(progress));

        // Every bar is written back on each change, not only the bar that moved.
        applyBandLevels();
    }

    @Override
    public void onDestroy() {
        saveBandLevels();
        super.onDestroy();
    }

    private void saveBandLevels() {
        // The manager is initialised again before its levels are read for saving.
        equalizerManager.init(0);

        int bands = equalizerManager.getBandCount();

        for (int i = 0; i < bands; i++) {
            preferences.putInt("band_" + i, equalizerManager.getBandLevel(i));
        }
    }

    @Override
    public void onPause() {
        saveBandLevels();
        super.onPause();
    }

    public boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The running services are compared by class name against serviceClass.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.image_on_off)
    public void onOffService() {
        if (isServiceRunning(EqualizerService.class, getActivity())) {
            mBtnOnOff.setImageResource(R.drawable.ic_switch_off);
            mViewClickable.setVisibility(View.VISIBLE);
            equalizerManager.setEnabled(false);
            getActivity().stopService(serviceIntent);
            preferences.putBoolean("equalizer_service", false);
            showToast(getString(R.string.deactive));
        } else {
            mBtnOnOff.setImageResource(R.drawable.ic_switch_on);
            mViewClickable.setVisibility(View.GONE);
            // The manager is initialised, enabled and applied before the service starts, and the
            // equalizer_service preference records the new state.
            equalizerManager.init(0);
            equalizerManager.setEnabled(true);
            EqualizerManager.getInstance().apply();
            getActivity().startService(serviceIntent);
            showToast(getString(R.string.active));
            preferences.putBoolean("equalizer_service", true);
        }


    }
}
