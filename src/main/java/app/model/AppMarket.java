package app.model;

/**
 * The store the app is distributed through.
 */
public enum AppMarket {
    PLAY_STORE("com.android.vending"),
    AMAZON("com.amazon.venezia"),
    /**
     * The App Store has no Android store app, so its package name is null.
     */
    APP_STORE(null),
    SAMSUNG("com.sec.android.app.samsungapps");

    private final String packageName;

    AppMarket(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The package of the store's own Android app, or null when the store has none.
     */
    public String getPackageName() {
        return packageName;
    }
}
