package com.bumptech.glide;

import android.content.Context;

/**
 * The application context under the name ContactCallback reads it by; the same holder as f_2.
 */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getContext() {
        return f_2.l();
    }
}
