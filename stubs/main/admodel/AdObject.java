/* Stand-in for a Unity Ads SCAR loaded ad (not available here): an ad that can be shown. */
package admodel;

import android.app.Activity;

public interface AdObject {
    void show(Activity activity);
}
