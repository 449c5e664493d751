/* Stand-in for Unity Ads SCAR ISignalCollectionListener (not available here): used as a parameter type only. */
package com.unity3d.scar.adapter.common.signals;

public interface ISignalCollectionListener {
}
