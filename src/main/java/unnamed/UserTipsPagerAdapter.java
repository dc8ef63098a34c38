/*
 * Serves five tip pages built from four parallel resource arrays, all read at the same index, with
 * getCount taken from the layout array. The four arrays must keep equal length, or a position
 * beyond the shortest one throws.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorredor.volumebooster.R;
import com.dorredor.volumebooster.fragment.UserTipFragment;

public class UserTipsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Only the first page uses user_tips_1; pages 1 to 4 share user_tips_2.
     */
    private static final int[] layoutIds = new int[]{R.layout.user_tips_1, R.layout.user_tips_2, R.layout.user_tips_2, R.layout.user_tips_2, R.layout.user_tips_2};
    private static final int[] drawableIds = new int[]{R.drawable.tip1, R.drawable.tip2, R.drawable.tip3, R.drawable.tip4, R.drawable.tip5};
    /**
     * The title and description at index 2 come from tip 5, so the text order differs from the
     * drawable order.
     */
    private static final int[] titleIds = new int[]{R.string.user_tip_1_title, R.string.user_tip_2_title, R.string.user_tip_5_title, R.string.user_tip_3_title, R.string.user_tip_4_title};
    private static final int[] descIds = new int[]{R.string.user_tip_1_des, R.string.user_tip_2_des, R.string.user_tip_5_des, R.string.user_tip_3_des, R.string.user_tip_4_des};

    public UserTipsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return layoutIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The two flags are false and false for page 0, true and true for page 2, and true and
        // false for every other page.
        return position == 0 ? UserTipFragment.newInstance(layoutIds[position], drawableIds[position], titleIds[position], descIds[position], false, false)
                : position == 2 ? UserTipFragment.newInstance(layoutIds[position], drawableIds[position], titleIds[position], descIds[position], true, true)
                : UserTipFragment.newInstance(layoutIds[position], drawableIds[position], titleIds[position], descIds[position], true, false);
    }
}
