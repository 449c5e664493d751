/* Stand-in for the Unity Ads SCAR base error (not available here): the base that AdapterError extends; only its constructor and getDomain. */
package com.unity3d.scar.adapter.common;

public abstract class ScarError {
    private final Enum<?> code;
    private final String message;
    private final Object[] params;

    public ScarError(Enum<?> code, String message, Object... params) {
        this.code = code;
        this.message = message;
        this.params = params;
    }

    public abstract String getDomain();
}
