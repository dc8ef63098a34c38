/*
 * Base activity that prepares itself in onCreate: it gets the analytics instance, removes the
 * title bar, measures the display, and sets the content view before binding the annotated views.
 * Starting or finishing an activity from it plays a fixed pair of transition animations.
 * Subclasses supply the content through getLayout, either as a layout resource id or as a ready
 * View.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorredor.volumebooster.R;

public abstract class BaseActivity2 extends AppCompatActivity {
    protected abstract Object getLayout();

    public Analytics analytics;
    public Point screenSize;
    protected DisplayMetrics displayMetrics = new DisplayMetrics();

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void initContentView() {
        Object id = getLayout();
        try {
            // An Integer is taken as a layout id and anything else is cast to View; a wrong type
            // or a failing setContentView is rethrown as UnsupportedOperationException naming the
            // concrete class.
            if (id instanceof Integer) {
                setContentView((int) id);
            } else {
                setContentView((View) id);
            }
        } catch (Exception e) {
            throw new UnsupportedOperationException("Unsupported: " + this.getClass().getName());
        }

        ButterKnife.bind(this);
    }

    protected void handleEvent(String event, Bundle extras) {}

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.skin_in, R.anim.skin_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = Analytics.getInstance();
        // Window features must be requested before any content is added, which is why this comes
        // before initContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);
            // If the display lookup throws before this line, screenSize stays null and only the
            // stack trace is printed.
            screenSize = new Point();
            display.getSize(screenSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initContentView();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.expand_in, R.anim.skin_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.expand_in, R.anim.skin_out);
    }
}
