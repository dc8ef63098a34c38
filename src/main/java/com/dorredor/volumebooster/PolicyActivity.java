/*
 * A screen that shows the policy layout under a toolbar. getLayoutId names the layout,
 * onContentReady makes the toolbar field the action bar and gives it a back arrow, and
 * onOptionsItemSelected ends the activity when that arrow is tapped.
 */
package com.dorredor.volumebooster;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import unnamed.BaseActivity;

/**
 * Shows the privacy policy text under a toolbar whose back arrow closes the screen.
 */
public class PolicyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    protected void onContentReady() {
        // This call comes first because getSupportActionBar only returns the toolbar's action bar
        // after it.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow reports the platform's home id; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
