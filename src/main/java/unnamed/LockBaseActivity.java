package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the lock screen, which sets its own window, content and bindings.
 */
public abstract class LockBaseActivity extends AppCompatActivity {
}
