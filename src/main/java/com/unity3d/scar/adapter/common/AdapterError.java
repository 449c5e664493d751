/*
 * Builds adapter errors in the "GMA" domain: each factory pairs an AdapterErrorCode with a message
 * and a parameter list handed to ScarError. Placement-bound factories pass placement id, ad unit
 * id and message as parameters, in that order, while the signals and unsupported factories carry
 * fewer.
 */
package com.unity3d.scar.adapter.common;

import admodel.AdPlacement;

public class AdapterError extends ScarError {
    /**
     * No message: null goes to ScarError and every argument becomes a parameter.
     */
    public AdapterError(AdapterErrorCode adapterErrorCode, Object... params) {
        super(adapterErrorCode, null, params);
    }

    public static AdapterError adNotLoaded(AdPlacement adPlacement) {
        // The placement id appears both inside the formatted message and as the first parameter.
        String message = String.format("Cannot show ad that is not loaded for placement %s", new Object[]{adPlacement.getPlacementId()});
        return new AdapterError(AdapterErrorCode.AD_NOT_LOADED_ERROR, message, adPlacement.getPlacementId(), adPlacement.getAdUnitId(), message);
    }

    public static AdapterError scarUnsupported(String message) {
        // The explicit empty array selects the message constructor with no parameters.
        return new AdapterError(AdapterErrorCode.SCAR_UNSUPPORTED, message, new Object[0]);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }

    public AdapterError(AdapterErrorCode adapterErrorCode, String message, Object... params) {
        super(adapterErrorCode, message, params);
    }

    public static AdapterError internalLoadError(AdPlacement adPlacement, String message) {
        return new AdapterError(AdapterErrorCode.INTERNAL_LOAD_ERROR, message, adPlacement.getPlacementId(), adPlacement.getAdUnitId(), message);
    }

    public static AdapterError internalShowError(AdPlacement adPlacement, String message) {
        return new AdapterError(AdapterErrorCode.INTERNAL_SHOW_ERROR, message, adPlacement.getPlacementId(), adPlacement.getAdUnitId(), message);
    }

    public static AdapterError internalSignalsError(String message) {
        // The message serves as both the error message and its only parameter.
        return new AdapterError(AdapterErrorCode.INTERNAL_SIGNALS_ERROR, message, message);
    }

    public static AdapterError noAdError(String placementId, String adUnitId, String message) {
        return new AdapterError(AdapterErrorCode.NO_AD_ERROR, message, placementId, adUnitId, message);
    }
}
