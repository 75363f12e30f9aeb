/*
 * Wipes every stored preference in one edit that is written in the background. When prefs is null,
 * nothing happens.
 */
package app.core

/**
 * The app's stored preferences as a whole (the file behind AppUtils.getPref / putPref).
 */
object BasePreferences {
    @JvmField
    val context = Store()

    class Store {
        /** Removes every stored preference. */
        fun clear() {
            AppUtils.prefs?.edit()?.clear()?.apply()
        }
    }
}
