/*
 * Reads the channel from the app's own manifest meta-data; a non-string value, such as a number,
 * comes back as its toString text.
 */
package app.splash

import android.content.Context
import android.content.pm.PackageManager

/**
 * The install channel: the manifest meta-data UMENG_CHANNEL of the application, or null when the
 * build names none.
 */
object ChannelResolver {

    @JvmStatic
    fun resolve(context: Context): String? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString()
    }
}
