package app.ads.model;

/**
 * Life cycle of one ad controller, from idle through loading to showing.
 */
public enum AdState {
    /**
     * A controller starts Idle before any load is requested.
     */
    Idle,
    Loading,
    Loaded,
    FailedToLoad,
    ShowQueued,
    Showing,
    FailedToShow
}
