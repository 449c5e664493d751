/* Stand-in for the Unity Ads SCAR error codes (not available here): only the codes that AdapterError uses. */
package com.unity3d.scar.adapter.common;

public enum AdapterErrorCode {
    AD_NOT_LOADED_ERROR,
    SCAR_UNSUPPORTED,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SHOW_ERROR,
    INTERNAL_SIGNALS_ERROR,
    NO_AD_ERROR
}
