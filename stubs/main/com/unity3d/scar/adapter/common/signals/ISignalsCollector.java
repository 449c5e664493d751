/* Stand-in for Unity Ads SCAR ISignalsCollector (not available here): only the three calls BaseScarAdapter delegates. */
package com.unity3d.scar.adapter.common.signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import java.util.List;

public interface ISignalsCollector {
    void getSCARSignal(Context context, String placementId, UnityAdFormat adFormat, ISignalCollectionListener listener);

    void getSCARBiddingSignals(Context context, boolean isBannerEnabled, ISignalCollectionListener listener);

    void getSCARSignals(Context context, List placements, ISignalCollectionListener listener);
}
