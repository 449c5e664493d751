/*
 * Adapts EventTracker calls to AnalyticsHelper: alternating key-value arrays and raw maps are
 * turned into string maps, and screen views, properties and parameters become named events.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * EventTracker that forwards to the AnalyticsHelper.
 */
public class EventTrackerImpl implements EventTracker {
    private final AnalyticsHelper helper;

    public EventTrackerImpl(AnalyticsHelper helper) {
        this.helper = helper;
    }

    private static Map<String, String> toMap(String[] values) {
        // Pairs of key, value; a trailing key without a value is dropped.
        Map<String, String> map = new HashMap<>();
        // Example: {"a","1","b"} yields {a=1}; with a repeated key the later value wins, and a
        // null array throws a NullPointerException at values.length.
        for (int i = 0; i + 1 < values.length; i += 2) {
            map.put(values[i], values[i + 1]);
        }
        return map;
    }

    private static Map<String, String> toStringMap(Map<?, ?> map) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Keys and values go through String.valueOf, so a null key becomes "null" while a null
            // value stays null.
            result.put(String.valueOf(entry.getKey()),
                    entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return result;
    }

    @Override
    public void logScreenView(String screenName) {
        Map<String, String> params = new HashMap<>();
        params.put("screen_name", screenName);
        helper.logNamedEvent("screen_view", params);
    }

    @Override
    public void setUserId(String userId) {
        helper.setUserId(userId);
    }

    @Override
    public void setUserProperty(String key, String value) {
        helper.setUserProperty(key, value);
    }

    @Override
    public void logProperties(Map map) {
        // Properties and parameters are logged as events named "properties" and "parameters" with
        // the converted map.
        helper.logNamedEvent("properties", toStringMap(map));
    }

    @Override
    public void logParameters(Map map) {
        helper.logNamedEvent("parameters", toStringMap(map));
    }

    @Override
    public void logAnalyticsEvent(AnalyticsEvent event, String[] values) {
        helper.logEvent(event, toMap(values));
    }

    @Override
    public void logEvent(String event, String[] values) {
        helper.logNamedEvent(event, toMap(values));
    }

    @Override
    public void logException(Throwable exception) {
        helper.recordException(exception);
    }
}
