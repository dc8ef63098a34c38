// Stand-in for the maker's ad library application class (its interstitial ads are not rebuilt
// here): a plain Application.
package xavier.lib;

import android.app.Application;

public class XavierApplication extends Application {
}
