/* Stand-in for a Unity Ads SCAR ad listener (not available here): used as a parameter type only. */
package com.unity3d.scar.adapter.common;

public interface BannerListener {
}
