/*
 * Stand-in for the hit builder of Google Analytics v3 for Android, which no registry here serves.
 * Only the members that MainActivity calls: it builds an event's map from its arguments.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> map = new LinkedHashMap<String, String>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        // Plain keys; the real builder uses "&ec"-style parameter keys.
        builder.map.put("category", category);
        builder.map.put("action", action);
        builder.map.put("label", label);
        if (value != null) {
            builder.map.put("value", value.toString());
        }
        return builder;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(map);
    }
}
