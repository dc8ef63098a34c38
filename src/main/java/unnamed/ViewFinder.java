package unnamed;

import android.view.View;

/**
 * Finds a child view by id.
 */
public class ViewFinder {

    public static View find(View parent, int id) {
        return parent.findViewById(id);
    }
}
