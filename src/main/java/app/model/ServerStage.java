/*
 * Each stage carries a code string equal to its constant name.
 */
package app.model;

/**
 * Back-end environment.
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
