package app.ads;

/**
 * Native ad templates: SMALL is the strip template, MEDIUM the closable one in its container.
 */
public enum BannerSize {
    /**
     * Passed with each native ad call to pick which template is meant.
     */
    SMALL,
    MEDIUM
}
