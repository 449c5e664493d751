package app.logging;

/**
 * The app's logger; BaseGameApp keeps one for the whole run.
 */
public class Logger {
}
