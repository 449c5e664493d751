package app.ads;

/**
 * Where the banner is anchored in the root layout.
 */
public enum AdPosition {
    /**
     * BOTTOM comes first, so it is the ordinal 0 position.
     */
    BOTTOM,
    TOP
}
