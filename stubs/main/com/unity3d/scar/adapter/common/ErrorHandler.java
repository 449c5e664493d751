/* Stand-in for the Unity Ads SCAR error handler (not available here): receives the adapter's errors. */
package com.unity3d.scar.adapter.common;

public interface ErrorHandler {
    void handleError(AdapterError error);
}
