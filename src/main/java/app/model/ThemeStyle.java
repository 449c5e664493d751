package app.model;

/**
 * Visual theme of the build; its key also names the theme's push topic.
 */
public enum ThemeStyle {
    /**
     * Changing a key also changes the push topic named after it.
     */
    LIGHT("light"),
    DARK("dark");

    private final String key;

    ThemeStyle(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
