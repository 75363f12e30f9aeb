// Added helper for the Compose stand-ins in stubs/: turns the raw longs/floats that the decompiled
// Java passes for Compose value classes (Color, TextUnit, Dp) back into those types.
package composekit

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object ComposeValues {
    /** A packed Color value (Color.value as a long). */
    @JvmStatic
    fun color(packed: Long): Color = Color(packed.toULong())

    /** A packed TextUnit value: the unit type in bits 32-39, the float bits below. */
    @JvmStatic
    fun textUnit(packed: Long): TextUnit {
        val v = Float.fromBits(packed.toInt())
        return when (packed and 0xFF00000000L) {
            0x100000000L -> v.sp
            0x200000000L -> v.em
            else -> TextUnit.Unspecified
        }
    }
}
