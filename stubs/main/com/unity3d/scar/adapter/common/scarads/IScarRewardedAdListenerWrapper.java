/* Stand-in for Unity Ads SCAR IScarRewardedAdListenerWrapper (not available here): used as a parameter type only. */
package com.unity3d.scar.adapter.common.scarads;

public interface IScarRewardedAdListenerWrapper {
}
