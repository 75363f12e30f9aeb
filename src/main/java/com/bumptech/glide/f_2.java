package com.bumptech.glide;

import android.content.Context;

/**
 * Holder of the application context (the app's own class, not part of Glide). IslandApplication sets
 * a in onCreate; l() returns it.
 */
public final class f_2 {
    public static Context a;

    private f_2() {
    }

    public static Context l() {
        return a;
    }
}
