package app.prefs;

/**
 * A stored String preference: its storage key, its default, and its cached current value.
 */
public interface StringPreference {
    String getKey();

    /**
     * The value to use when nothing is stored; nothing here rules out null.
     */
    String getDefaultValue();

    String getValue();

    void setValue(String value);
}
