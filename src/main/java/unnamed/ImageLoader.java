package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

/**
 * Loads a drawable resource into an ImageView: {@code ImageLoader.with(context).load(id).into(view)}.
 * applyDefaults, configure and build only keep the chain going: the drawable is shown as it is.
 */
public class ImageLoader {
    private final Context context;
    private int resourceId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public ImageLoader applyDefaults() {
        return this;
    }

    public ImageLoader configure() {
        return this;
    }

    public ImageLoader build() {
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, resourceId));
    }
}
