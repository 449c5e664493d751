/* Stand-in for Unity Ads SCAR IAdsErrorHandler (not available here): receives the adapter's errors. */
package com.unity3d.scar.adapter.common;

public interface IAdsErrorHandler {
    void handleError(AdapterError error);
}
