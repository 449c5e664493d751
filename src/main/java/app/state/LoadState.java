package app.state;

/**
 * Progress of the startup loading: not started, loading screen shown, loading done.
 */
public enum LoadState {
    /**
     * Advances in declaration order; StartupScreen sets COMPLETED once the game is built.
     */
    NOT_STARTED,
    STARTED,
    COMPLETED
}
