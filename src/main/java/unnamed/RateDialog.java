/*
 * Builds the rating dialog's view from dialog_rate and wires its two buttons, each of which
 * dismisses the dialog; rate now first opens the store page for this app's own package through
 * AppUtils.openAppPage.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorredor.volumebooster.R;

/**
 * Asks the user to rate the app: rate now opens this app's store page, later just closes.
 */
public class RateDialog extends BaseDialog {

    public RateDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        // Inflated with no parent and not attached; the view is handed back as the return value.
        View content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_rate, null, false);
        ViewFinder.find(content, R.id.btn_rate_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openAppPage(getContext(), getContext().getPackageName());
                dismiss();
            }
        });
        ViewFinder.find(content, R.id.btn_rate_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return content;
    }
}
