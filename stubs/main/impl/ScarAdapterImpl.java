/* Stand-in for the Unity Ads SCAR signals collector (not available here): only the three calls BaseScarAdapter delegates. */
package impl;

import android.content.Context;

import admodel.AdapterConfig;

import java.util.List;

public interface ScarAdapterImpl {
    void initialize(Context context, String id, AdapterConfig adapterConfig, AdapterCallback adapterCallback);

    void setConsent(Context context, boolean consent, AdapterCallback adapterCallback);

    void loadSignals(Context context, List placements, AdapterCallback adapterCallback);
}
