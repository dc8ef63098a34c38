package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base activity that applies the saved language, sets its content from getLayoutId, binds
 * ButterKnife views and then calls onContentReady.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Analytics analytics;

    protected abstract Integer getLayoutId();

    /**
     * Called once the content is set and the views are bound.
     */
    protected abstract void onContentReady();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivityInNewTask(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The toolbar's back arrow, where a screen shows one, returns to the screen that opened it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = Analytics.getInstance();
        // Applied before setContentView, so a rebuilt screen inflates its strings in the saved
        // language.
        LanguageManager.applyLanguage(getResources(), LanguageManager.getSavedLanguage());
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        onContentReady();
    }
}
