// Stands in for material3 Text as R8 left it: fontStyle, fontFamily, textAlign and onTextLayout
// dropped, value classes passed raw, and the default mask last (bit n = parameter n of the original
// 17, set = default): so a masked placeholder (softWrap=false, maxLines=0) gives the real default.
package material

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import composekit.ComposeBridge
import composekit.ComposeValues
import androidx.compose.ui.text.font.FontWeight

object Texts {
    @JvmStatic
    fun text(
        text: String,
        modifier: Modifier?,
        color: Long,
        fontSize: Long,
        fontWeight: FontWeight?,
        letterSpacing: Long,
        textDecoration: Any?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        style: Any?,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
        @Suppress("UNUSED_PARAMETER") changed1: Int,
        mask: Int,
    ) = ComposeBridge.run(composer) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        Text(
            text = text,
            modifier = if (given(1) && modifier != null) modifier else Modifier,
            color = if (given(2)) ComposeValues.color(color) else Color.Unspecified,
            fontSize = if (given(3)) ComposeValues.textUnit(fontSize) else TextUnit.Unspecified,
            fontWeight = if (given(5)) fontWeight else null,
            letterSpacing = if (given(7)) ComposeValues.textUnit(letterSpacing) else TextUnit.Unspecified,
            textDecoration = if (given(8)) textDecoration as TextDecoration? else null,
            lineHeight = if (given(10)) ComposeValues.textUnit(lineHeight) else TextUnit.Unspecified,
            overflow = if (!given(11)) TextOverflow.Clip else when (overflow) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip },
            softWrap = if (given(12)) softWrap else true,
            maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
            minLines = if (given(14)) minLines else 1,
            style = if (given(16) && style != null) style as TextStyle else LocalTextStyle.current,
        )
    }
}
