/* Stand-in for Unity Ads SCAR WebViewAdsError (not available here): the base error that AdapterError extends; only its constructor and getDomain. */
package com.unity3d.scar.adapter.common;

public abstract class WebViewAdsError {
    private final Enum<?> errorCategory;
    private final String description;
    private final Object[] errorArguments;

    public WebViewAdsError(Enum<?> errorCategory, String description, Object... errorArguments) {
        this.errorCategory = errorCategory;
        this.description = description;
        this.errorArguments = errorArguments;
    }

    public abstract String getDomain();
}
