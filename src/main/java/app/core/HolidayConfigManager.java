/*
 * Shared state for holiday refreshes: the in-flight flag, one Gson instance and the cached config.
 */
package app.core;

import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class HolidayConfigManager {
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);
    public static final Gson gson = new Gson();
    public static volatile HolidayConfig cachedConfig;
}
