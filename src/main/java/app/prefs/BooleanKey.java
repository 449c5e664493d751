/*
 * Two boolean keys, both defaulting to false, each using its constant name as its storage key.
 */
package app.prefs;

/**
 * Framework boolean preferences; each constant caches its current value.
 */
public enum BooleanKey implements BooleanPreference {
    HAS_CONSENT(false),
    GRADIENT(false);

    private final boolean defaultValue;
    /**
     * There is one value per constant, shared by the whole process, and setValue only assigns this
     * field.
     */
    private boolean value;

    BooleanKey(boolean defaultValue) {
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    @Override
    public String getKey() {
        return name();
    }

    @Override
    public boolean getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean getValue() {
        return value;
    }

    @Override
    public void setValue(boolean value) {
        this.value = value;
    }
}
