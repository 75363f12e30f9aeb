/* Stand-in for the renamed Compose WindowInsetsHolder view cache (read, not used, by the decompiled code). */
package insets;

import java.util.WeakHashMap;

public final class ViewCache {
    private ViewCache() {
    }

    public static final WeakHashMap views = new WeakHashMap();
}
