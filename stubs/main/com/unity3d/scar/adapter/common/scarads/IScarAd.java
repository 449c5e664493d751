/* Stand-in for Unity Ads SCAR IScarAd (not available here): a loaded ad that can be shown. */
package com.unity3d.scar.adapter.common.scarads;

import android.app.Activity;

public interface IScarAd {
    void show(Activity activity);
}
