/* Stand-in for the ironSource Ad Quality SDK per-impression tracker (not available here; obfuscated upstream): only the members ImpressionTracker calls. */
package com.ironsource.adqualitysdk.sdk.impression;

import android.webkit.WebView;

import java.util.List;

public interface Tracker {
    void sendViews(List<WebView> views);

    void setId(String id);

    String getKey();

    void setViewCollector(ViewCollector viewCollector);

    void reset();

    void configure(String tag, List<String> ignoredKeys, boolean useTag, boolean retainViews, boolean useCache);

    String keyFor(Object id);
}
