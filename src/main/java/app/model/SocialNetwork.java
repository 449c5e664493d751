package app.model;

/**
 * Social networks the developer has pages on; the lower-case names are the icons' atlas regions.
 */
public enum SocialNetwork {
    /**
     * Renaming a constant changes its lower-case name, and with it the atlas region.
     */
    FACEBOOK,
    TWITTER,
    INSTAGRAM
}
