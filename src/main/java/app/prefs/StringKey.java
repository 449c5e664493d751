/*
 * The string counterpart of the other key enums, keyed by constant name, with each constant
 * caching its default.
 */
package app.prefs;

/**
 * Framework string preferences; the framework stores none yet.
 */
public enum StringKey implements StringPreference {
    /**
     * The lone semicolon ends an empty constant list, so values() is empty and the constructor
     * never runs.
     */
    ;

    private final String defaultValue;
    private String value;

    StringKey(String defaultValue) {
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    @Override
    public String getKey() {
        return name();
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }
}
