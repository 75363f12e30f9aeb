/*
 * themedScheme builds a bare ComponentActivity holding a ComposeView and composes ThemeKt.AppTheme
 * around content that copies MaterialTheme's colour scheme and bodyLarge size into a holder. The
 * tests compare the copied primary colour with the platform's dynamic light or dark scheme,
 * selected through the night qualifier.
 */
package theme

import androidx.activity.ComponentActivity
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ThemeKtTest {
    private fun themedScheme(): Pair<ComposeActivityScheme, ComponentActivity> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val seen = ComposeActivityScheme()
        val content: @Composable () -> Unit = {
            val scheme = MaterialTheme.colorScheme
            val body = MaterialTheme.typography.bodyLarge
            SideEffect { seen.scheme = scheme; seen.bodySize = body.fontSize.value }
        }
        val view = ComposeView(activity)
        activity.setContentView(view)
        // AppTheme as its callers call it: the passed flags are replaced by night mode and dynamic colour.
        view.setContent { @Suppress("UNCHECKED_CAST") ThemeKt.AppTheme(false, false, content as Function2<Any?, Any?, Any?>, androidx.compose.runtime.currentComposer, 384) }
        // Idling runs the composition and its SideEffect, so the holder is filled before the
        // caller reads it.
        ShadowLooper.idleMainLooper()
        return seen to activity
    }

    @Test
    fun lightConfigurationGivesTheDynamicLightScheme() {
        val (seen, activity) = themedScheme()
        assertEquals(dynamicLightColorScheme(activity).primary, seen.scheme!!.primary)
        // 16 is Material 3's default bodyLarge size in sp, so the typography is left at its
        // default.
        assertEquals(16f, seen.bodySize)
    }

    @Test
    @Config(qualifiers = "night")
    fun nightConfigurationGivesTheDynamicDarkScheme() {
        val (seen, activity) = themedScheme()
        assertEquals(dynamicDarkColorScheme(activity).primary, seen.scheme!!.primary)
    }

    /**
     * SideEffect writes here only after a successful composition, so null means AppTheme never
     * composed its content.
     */
    class ComposeActivityScheme {
        var scheme: ColorScheme? = null
        var bodySize = 0f
    }
}
