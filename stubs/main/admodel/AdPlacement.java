/* Stand-in for the Unity Ads SCAR placement data (not available here): only the ids that AdapterError reads. */
package admodel;

public class AdPlacement {
    private final String placementId;
    private final String adUnitId;

    public AdPlacement(String placementId, String adUnitId) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
