/*
 * Shows a list of languages as checkbox rows and tracks one selected position. Each inner row
 * holder reads and updates the adapter's shared languages, selectedIndex, analytics and listener.
 * A row tap moves selectedIndex, redraws the old and new rows, and then reports the language to
 * the listener.
 */
package com.dorredor.volumebooster.language;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredor.volumebooster.R;

import java.util.List;

import unnamed.Analytics;
import unnamed.Language;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageItemViewHolder> {

    private final List<Language> languages;
    private OnLanguageSelectedListener listener;
    private int selectedIndex;
    private Analytics analytics;

    public LanguageAdapter(List<Language> languages, Language selectedLanguage, OnLanguageSelectedListener listener) {
        this.listener = listener;
        this.languages = languages;
        // indexOf returns -1 when selectedLanguage is null or not in the list, so no row starts
        // checked.
        this.selectedIndex = this.languages.indexOf(selectedLanguage);
        analytics = Analytics.getInstance();
    }

    @Override
    public LanguageItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(LanguageItemViewHolder holder, int i) {
        bindItemViewHolder(holder, i);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public LanguageItemViewHolder createItemViewHolder(ViewGroup parent, int i) {
        return new LanguageItemViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_language, parent, false));
    }

    public void bindItemViewHolder(LanguageItemViewHolder holder, int i) {
        // A row is checked only when its position equals selectedIndex, so at most one row shows
        // as checked.
        holder.bindLanguage(languages.get(i), i == selectedIndex);
    }

    interface OnLanguageSelectedListener {
        void onLanguageSelected(Language language);
    }

    /**
     * Non-static, so each row can read and change the adapter's selection state directly.
     */
    public class LanguageItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkbox)
        public CheckBox checkBox;
        @BindView(R.id.language_string_representation)
        public TextView languageString;

        private Language language;

        public LanguageItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindLanguage(Language language, boolean isChecked) {
            // The language is kept so that a later click can look up its position again.
            this.language = language;
            languageString.setText(language.toString());
            checkBox.setChecked(isChecked);
        }

        @OnClick(R.id.recycler_item_root)
        public void onItemClick() {
            int oldSelectedIndex = selectedIndex;
            selectedIndex = languages.indexOf(language);
            // The event name is the fixed prefix followed by the clicked language's string value.
            analytics.logEvent("CHOOSE_LANGUAGE_CLICK_" + String.valueOf(languages.get(selectedIndex)));
            // Rebinding both the previous and the new row unchecks the old box and checks the new
            // one.
            notifyItemChanged(oldSelectedIndex);
            notifyItemChanged(selectedIndex);
            // Called last, after the list state is updated; in LanguageActivity this saves the
            // language and recreates the screen.
            listener.onLanguageSelected(language);
        }
    }
}
