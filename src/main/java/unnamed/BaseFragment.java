/*
 * Base fragment that inflates getLayoutId, binds the annotated views to it and hands the view to
 * initViews, then records analytics and the display size.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    public Analytics analytics;
    protected Point screenSize;

    protected abstract Integer getLayoutId();

    protected abstract void initViews(View view);

    protected BaseFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onSaveInstanceState(savedInstanceState);
        View view = null;

        // Any failure in inflating, binding or initViews is only printed, and the method then
        // returns null as the view.
        try {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
            initViews(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These are set after initViews runs, so on a fragment's first creation initViews sees
        // analytics and screenSize still null.
        analytics = Analytics.getInstance();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        return view;
    }

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startActivity(Intent intent) {
        // The call is forwarded to the host activity, so that activity's own startActivity
        // override runs.
        getActivity().startActivity(intent);
    }

}
