/* Stand-in for the ironSource Ad Quality SDK impression base tracker (not available here; obfuscated upstream): only the members ImpressionTracker calls or overrides. Nothing is reported anywhere. */
package com.ironsource.adqualitysdk.sdk.impression;

import android.webkit.WebView;

import org.json.JSONObject;

public abstract class BaseTracker {

    public void sendView(JSONObject key, WebView view, Object id) {
    }

    public void sendViewImpression(JSONObject key, Object view, Object id) {
    }

    void sendData(JSONObject key, String trackerKey, Object id) {
    }

    protected String getKey(Object id) {
        return String.valueOf(id);
    }
}
