package app.analytics;

import java.util.Map;

/**
 * Analytics calls the shared game code makes; each platform supplies one.
 */
public interface EventTracker {
    /**
     * Sent as a screen_view event with a screen_name parameter.
     */
    void logScreenView(String screenName);

    /** Sets the install's user id. */
    void setUserId(String userId);

    void setUserProperty(String key, String value);

    /**
     * Keys and values are turned into strings before logging.
     */
    void logProperties(Map map);

    void logParameters(Map map);

    /** The values alternate key, value. */
    void logAnalyticsEvent(AnalyticsEvent event, String[] values);

    /** The values alternate key, value. */
    void logEvent(String event, String[] values);

    void logException(Throwable exception);
}
