package app.consent;

/**
 * How the consent form is presented: the SDK's own dialog, or a screen of the app.
 */
public enum ConsentFormType {
    /**
     * DIALOG is the SDK's own form; SCREEN is drawn by the app.
     */
    DIALOG,
    SCREEN
}
