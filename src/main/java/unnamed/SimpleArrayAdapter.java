package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * ArrayAdapter that keeps its item layout so subclasses can inflate it in getView.
 */
public class SimpleArrayAdapter<T> extends ArrayAdapter<T> {
    private final int resource;

    public SimpleArrayAdapter(Context context, int resource) {
        super(context, resource);
        this.resource = resource;
    }

    public int getResource() {
        return resource;
    }
}
