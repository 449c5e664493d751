package app.adconfig;

/**
 * Which ad units the app serves: sample test units, or live units in a test build.
 */
public enum AdMode {
    /**
     * Each constant's code is its name in lower case, e.g. LIVE_TEST gives live_test.
     */
    TEST("test"),
    LIVE_TEST("live_test");

    private final String code;

    AdMode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
