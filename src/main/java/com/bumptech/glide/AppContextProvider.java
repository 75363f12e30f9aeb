/*
 * Static holder for one Context. context stays null until something assigns it, and getContext
 * returns whatever is there; the private constructor prevents instances.
 */
package com.bumptech.glide;

import android.content.Context;

/**
 * Holder of the application context (the app's own class, not part of Glide). IslandApplication sets
 * context in onCreate; getContext() returns it.
 */
public final class AppContextProvider {
    public static Context context;

    private AppContextProvider() {
    }

    public static Context getContext() {
        return context;
    }
}
