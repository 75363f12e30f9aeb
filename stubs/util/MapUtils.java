/*
 * Stand-in for the renamed Kotlin collection helpers (kotlin.collections.MapsKt) that
 * analytics.AnalyticsTracker calls as util.MapUtils: toLinkedHashMap = LinkedHashMap(map),
 * mapCapacity = MapsKt.mapCapacity.
 */
package util;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class MapUtils {
    private MapUtils() {
    }

    public static LinkedHashMap toLinkedHashMap(Map map) {
        return new LinkedHashMap(map);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
