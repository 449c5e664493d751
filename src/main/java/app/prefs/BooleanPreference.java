package app.prefs;

/**
 * A stored boolean preference: its storage key, its default, and its cached current value.
 */
public interface BooleanPreference {
    String getKey();

    /**
     * The value to use when nothing is stored under the key.
     */
    boolean getDefaultValue();

    boolean getValue();

    void setValue(boolean value);
}
