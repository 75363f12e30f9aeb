// Stands in for material3 darkColorScheme()/lightColorScheme() as R8 left them: 32 colour slots
// passed as raw longs (the four error slots dropped), then the default masks; a set bit in the first
// mask keeps the default colour of that slot.
package design

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import composekit.ComposeValues

object ThemeColorsFactory {
    /** The scheme [d] with each slot whose bit in [mask] is clear replaced by its packed colour from [c]. */
    private fun fill(d: ColorScheme, c: LongArray, mask: Int): ColorScheme {
        // A defaulted slot takes the default scheme's colour as it stands. So a defaulted
        // surfaceTint stays that scheme's own primary even when primary is given, whereas
        // darkColorScheme and lightColorScheme make a defaulted surfaceTint follow the given
        // primary.
        fun pick(default: Color, slot: Int): Color = if (mask and (1 shl slot) != 0) default else ComposeValues.color(c[slot])
        return d.copy(
        primary = pick(d.primary, 0),
        onPrimary = pick(d.onPrimary, 1),
        primaryContainer = pick(d.primaryContainer, 2),
        onPrimaryContainer = pick(d.onPrimaryContainer, 3),
        inversePrimary = pick(d.inversePrimary, 4),
        secondary = pick(d.secondary, 5),
        onSecondary = pick(d.onSecondary, 6),
        secondaryContainer = pick(d.secondaryContainer, 7),
        onSecondaryContainer = pick(d.onSecondaryContainer, 8),
        tertiary = pick(d.tertiary, 9),
        onTertiary = pick(d.onTertiary, 10),
        tertiaryContainer = pick(d.tertiaryContainer, 11),
        onTertiaryContainer = pick(d.onTertiaryContainer, 12),
        background = pick(d.background, 13),
        onBackground = pick(d.onBackground, 14),
        surface = pick(d.surface, 15),
        onSurface = pick(d.onSurface, 16),
        surfaceVariant = pick(d.surfaceVariant, 17),
        onSurfaceVariant = pick(d.onSurfaceVariant, 18),
        surfaceTint = pick(d.surfaceTint, 19),
        inverseSurface = pick(d.inverseSurface, 20),
        inverseOnSurface = pick(d.inverseOnSurface, 21),
        outline = pick(d.outline, 22),
        outlineVariant = pick(d.outlineVariant, 23),
        scrim = pick(d.scrim, 24),
        surfaceBright = pick(d.surfaceBright, 25),
        surfaceContainer = pick(d.surfaceContainer, 26),
        surfaceContainerHigh = pick(d.surfaceContainerHigh, 27),
        surfaceContainerHighest = pick(d.surfaceContainerHighest, 28),
        surfaceContainerLow = pick(d.surfaceContainerLow, 29),
        surfaceContainerLowest = pick(d.surfaceContainerLowest, 30),
        surfaceDim = pick(d.surfaceDim, 31),
        )
    }

    /**
     * mask2 is not read, so the error colours always keep darkColorScheme's defaults.
     */
    @JvmStatic
    fun darkColors(
        c0: Long,
        c1: Long,
        c2: Long,
        c3: Long,
        c4: Long,
        c5: Long,
        c6: Long,
        c7: Long,
        c8: Long,
        c9: Long,
        c10: Long,
        c11: Long,
        c12: Long,
        c13: Long,
        c14: Long,
        c15: Long,
        c16: Long,
        c17: Long,
        c18: Long,
        c19: Long,
        c20: Long,
        c21: Long,
        c22: Long,
        c23: Long,
        c24: Long,
        c25: Long,
        c26: Long,
        c27: Long,
        c28: Long,
        c29: Long,
        c30: Long,
        c31: Long,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") mask2: Int,
    ): ColorScheme = fill(darkColorScheme(), longArrayOf(c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18, c19, c20, c21, c22, c23, c24, c25, c26, c27, c28, c29, c30, c31), mask)

    /**
     * mask2 is not read here either, so the error colours always keep lightColorScheme's defaults.
     */
    @JvmStatic
    fun lightColors(
        c0: Long,
        c1: Long,
        c2: Long,
        c3: Long,
        c4: Long,
        c5: Long,
        c6: Long,
        c7: Long,
        c8: Long,
        c9: Long,
        c10: Long,
        c11: Long,
        c12: Long,
        c13: Long,
        c14: Long,
        c15: Long,
        c16: Long,
        c17: Long,
        c18: Long,
        c19: Long,
        c20: Long,
        c21: Long,
        c22: Long,
        c23: Long,
        c24: Long,
        c25: Long,
        c26: Long,
        c27: Long,
        c28: Long,
        c29: Long,
        c30: Long,
        c31: Long,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") mask2: Int,
    ): ColorScheme = fill(lightColorScheme(), longArrayOf(c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18, c19, c20, c21, c22, c23, c24, c25, c26, c27, c28, c29, c30, c31), mask)
}
