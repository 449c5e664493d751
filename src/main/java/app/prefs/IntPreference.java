package app.prefs;

/**
 * A stored int preference: its storage key, its default, and its cached current value.
 */
public interface IntPreference {
    String getKey();

    /**
     * The value to use when nothing is stored under the key.
     */
    int getDefaultValue();

    int getValue();

    void setValue(int value);
}
