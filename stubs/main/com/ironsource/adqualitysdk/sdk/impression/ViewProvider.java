/* Stand-in for the ironSource Ad Quality SDK view provider (not available here; obfuscated upstream): gives the web views of an ad object. */
package com.ironsource.adqualitysdk.sdk.impression;

import android.webkit.WebView;

import java.util.List;

public interface ViewProvider<T> {
    List<WebView> getViews(T id);
}
