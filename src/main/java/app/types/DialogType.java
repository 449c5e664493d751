package app.types;

/**
 * The dialog a ConsentScreen hosts.
 */
public enum DialogType {
    /**
     * ConsentScreen treats every type except FORCE_UPDATE as this one.
     */
    GENERIC_CONSENT,
    FORCE_UPDATE
}
