/*
 * Builds the tip pager from a fragment adapter and keeps a page-dot indicator in step with it. The
 * indicator gets the adapter's page count once, then each scroll callback passes it a fractional
 * position. The close button just finishes the activity.
 */
package com.dorredor.volumebooster;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorredor.volumebooster.fragment.FragmentIndicator;

import unnamed.UserTipsPagerAdapter;

/**
 * The tip pages in a pager, with page dots that follow its scrolling and a button that closes the
 * screen.
 */
public class UserTipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_tip);
        ViewPager pager = findViewById(R.id.tip_pager);
        final FragmentIndicator indicator = findViewById(R.id.tip_indicator);
        UserTipsPagerAdapter adapter = new UserTipsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The count is read only here, so the indicator draws as many dots as the adapter has
        // pages at creation.
        indicator.setPageCount(adapter.getCount());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus offset is a fractional page: halfway from page 1 to page 2 gives
                // 1.5, so the dot moves with the finger instead of jumping.
                indicator.setIndicatorPosition(position + positionOffset);
            }
        });
        findViewById(R.id.btn_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
