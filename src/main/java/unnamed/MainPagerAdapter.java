/*
 * Supplies the four pages of the main tabbed pager, all indexed by the same position from 0 to 3.
 * getItem makes a fresh fragment for each position, getPageTitle gives its upper-case label and
 * getPageIcon its tab icon resource. The three switches and the icon array must stay in the same
 * order and match getCount.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.fragment.FragmentAutoBooster;
import com.dorredor.volumebooster.fragment.FragmentEqualizer;
import com.dorredor.volumebooster.fragment.FragmentVisualizer;
import com.dorredor.volumebooster.fragment.FragmentVolumeControl;
import com.dorredor.volumebooster.views.PagerSlidingTabStrip;

public class MainPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconProvider {
    private final int[] tabIcons = {
            R.drawable.tab_volume_selector,
            R.drawable.tab_boost_selector,
            R.drawable.tab_equalizer_selector,
            R.drawable.tab_visualizer_selector,
    };

    @Override
    public int getPageIcon(int position) {
        // The position is used directly as an array index, so any position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return tabIcons[position];
    }

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        // commitAllowingStateLoss lets this empty transaction go through even after the manager's
        // state has been saved, where a plain commit would throw.
        fm.beginTransaction().commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                // A new instance is made on each call; FragmentStatePagerAdapter keeps only the
                // saved state of pages out of view and calls this again to rebuild them.
                fragment = new FragmentVolumeControl();
                break;
            case 1:
                fragment = new FragmentAutoBooster();
                break;
            case 2:
                fragment = new FragmentEqualizer();
                break;
            case 3:
                fragment = new FragmentVisualizer();
                break;
            default:
                // An out-of-range position falls back to the booster page instead of failing.
                fragment = new FragmentAutoBooster();
                break;

        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;

        switch (position) {
            case 0:
                title = "VOLUME";
                break;
            case 1:
                title = "BOOSTER";
                break;
            case 2:
                title = "EQUALIZER";
                break;
            case 3:
                title = "VISUALIZER";
                break;
            default:
                title = "Unknown";
        }

        return title;
    }
}
