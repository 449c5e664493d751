package app.adconfig;

/**
 * Whether the user's region is known to need consent; UNKNOWN until it is detected.
 */
public enum RegionStatus {
    /**
     * UNKNOWN is the only value, so every region starts and stays unknown.
     */
    UNKNOWN
}
