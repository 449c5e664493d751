/* Stand-in for the ironSource Ad Quality SDK view helpers (not available here; obfuscated upstream): only merge, which joins two view lists without repeats. */
package com.ironsource.adqualitysdk.sdk.impression;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

final class ViewUtils {
    private ViewUtils() {
    }

    static List<WebView> merge(List<WebView> first, List<WebView> second) {
        List<WebView> merged = new ArrayList<>(first);
        for (WebView view : second) {
            if (!merged.contains(view)) {
                merged.add(view);
            }
        }
        return merged;
    }
}
