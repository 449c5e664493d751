package app.privacy;

import java.util.Locale;

/**
 * Languages the app's texts come in.
 */
public enum Language {
    /**
     * Order matters: a stored language index is an ordinal into values().
     */
    ENGLISH(Locale.ENGLISH);

    private final Locale locale;

    Language(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
