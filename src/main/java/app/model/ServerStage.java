package app.model;

/**
 * Back-end environment. Launchers pick a stage by position, so PROD stays third.
 */
public enum ServerStage {
    DEV("DEV"),
    TEST("TEST"),
    PROD("PROD");

    private final String code;

    ServerStage(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
