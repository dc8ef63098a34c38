/*
 * Lists every Language value in a RecyclerView with the saved language checked, and applies a
 * tapped language at once. onCreate sets up the toolbar and the list. The adapter then calls
 * onLanguageSelected, which saves and applies the locale and recreates the activity so its strings
 * and list reload in the new language.
 */
package com.dorredor.volumebooster.language;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.dorredor.volumebooster.R;

import java.util.Arrays;

import unnamed.BaseActivity;
import unnamed.Language;
import unnamed.LanguageManager;

public class LanguageActivity extends BaseActivity implements LanguageAdapter.OnLanguageSelectedListener {

    @BindView(R.id.language_list)
    public RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;


    /**
     * Runs after super.onCreate, because onContentReady reads the bound toolbar and toolbarTitle
     * fields.
     */
    private void setupViews() {
        onContentReady();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The checked row comes from LanguageManager's saved language, and this activity receives
        // the row taps.
        LanguageAdapter adapter = new LanguageAdapter(Arrays.asList(Language.values()), LanguageManager.getSavedLanguage(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The list is the enum's values and no item is ever added or removed, so a fixed size
        // holds.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void onContentReady() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getString(R.string.setting_language));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    public void onLanguageSelected(Language language) {
        // Saving first means the onCreate that recreate triggers builds its adapter with the new
        // language checked.
        LanguageManager.saveLanguage(language);
        LanguageManager.applyLocale(getResources(), language.getLocale());
        showToast(getString(R.string.refresh_after_change_language));
        recreate();
    }
}
