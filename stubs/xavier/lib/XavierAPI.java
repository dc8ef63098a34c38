// Stand-in for the maker's ad library (its interstitial ads are not rebuilt here): shows no ad.
package xavier.lib;

import android.app.Activity;

public final class XavierAPI {
    private XavierAPI() {
    }

    public static void showDelayInterstitial(Activity activity) {
    }
}
