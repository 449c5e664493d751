/*
 * The int counterpart of BooleanKey: SESSION_COUNT and LANGUAGE, both defaulting to 0 and keyed by
 * constant name.
 */
package app.prefs;

/**
 * Framework int preferences; each constant caches its current value.
 */
public enum IntKey implements IntPreference {
    SESSION_COUNT(0),
    LANGUAGE(0);

    private final int defaultValue;
    /**
     * There is one value per constant for the whole process, and setValue writes only this field.
     */
    private int value;

    IntKey(int defaultValue) {
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    @Override
    public String getKey() {
        return name();
    }

    @Override
    public int getDefaultValue() {
        return defaultValue;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
    }
}
