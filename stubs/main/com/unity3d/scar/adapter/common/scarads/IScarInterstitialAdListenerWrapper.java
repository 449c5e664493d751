/* Stand-in for Unity Ads SCAR IScarInterstitialAdListenerWrapper (not available here): used as a parameter type only. */
package com.unity3d.scar.adapter.common.scarads;

public interface IScarInterstitialAdListenerWrapper {
}
