/*
 * Wraps an AlertDialog whose content a subclass builds in createContentView. show and dismiss post
 * their work to the UI thread of the Activity passed as context. The dialog is created on the
 * first show and reused after that.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public abstract class BaseDialog {
    private Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public BaseDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        // isCancelable is called from this constructor, so an override runs before the subclass's
        // own fields are set and sees them at their default values.
        builder.setCancelable(isCancelable());
    }

    public void show(final boolean cancelOnTouchOutside) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                builder.setView(createContentView());
                // After the first show, the new content view and the cancelOnTouchOutside argument
                // reach only the builder, not the dialog already built.
                if (dialog == null) {
                    dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
                    dialog.setCancelable(isCancelable());
                }
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });
    }

    protected boolean isCancelable() {
        return true;
    }

    public void dismiss() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    protected abstract View createContentView();

    public Context getContext() {
        return context;
    }
}
