/*
 * Compose rendering of one ChatItem: the type decides the alignment, the colours and the side the
 * avatar sits on, and the record gives the text. Avatar is a private fixed-size disc used on both
 * sides.
 */
package views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uimodel.ChatItem

/**
 * One message: the user's own (type 1) on the right in a blue bubble, the other side's on the left
 * in a white one, each beside its sender's avatar (a placeholder disc).
 */
@Composable
fun ChatItemRow(item: ChatItem, modifier: Modifier) {
    // Only type 1 counts as own; type 2 and any other value render as the other side.
    val own = item.type == 1
    // End arrangement pushes the own bubble and its avatar to the right edge of whatever width the
    // caller's modifier gives.
    Row(
        modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = if (own) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        if (!own) {
            Avatar(Color(0xFFB0BEC5))
            Spacer(Modifier.width(8.dp))
        }
        // The bubble width is capped at 240dp, so long messages wrap instead of spanning the row.
        Box(
            Modifier
                .widthIn(max = 240.dp)
                .background(if (own) Color(0xFF0088FF) else Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
        ) {
            // A null text shows as an empty bubble.
            Text(item.record.text ?: "", color = if (own) Color.White else Color(0xFF333333), fontSize = 15.sp)
        }
        if (own) {
            Spacer(Modifier.width(8.dp))
            Avatar(Color(0xFF90CAF9))
        }
    }
}

@Composable
private fun Avatar(color: Color) {
    Box(Modifier.size(36.dp).background(color, CircleShape))
}
