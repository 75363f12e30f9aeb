/*
 * Composable for one contact row, built from a ContactSelection: its contact supplies the title
 * and its name field holds the latest message text. The caller's modifier comes first, and the row
 * then fills the width.
 */
package ui.rows

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import identity.verify.ContactSelection

/** One contact: avatar (a placeholder disc), nickname and the latest stored message of its chat. */
@Composable
fun ContactRow(selection: ContactSelection, onClick: () -> Unit, modifier: Modifier?) {
    // clickable comes before padding, so the whole padded row takes the tap, not just its content.
    Row(
        (modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(44.dp).background(Color(0xFFB0BEC5), CircleShape))
        Spacer(Modifier.width(12.dp))
        Column {
            // The title falls back from nickname to id, and to an empty string when the contact or
            // both fields are null.
            Text(selection.contact?.nickname ?: selection.contact?.id ?: "", fontSize = 16.sp, color = Color(0xFF333333))
            val last = selection.name
            // A null or empty message leaves out the second line entirely, so rows without chats
            // are shorter; a longer message is cut to one line with an ellipsis.
            if (!last.isNullOrEmpty()) {
                Text(last, fontSize = 13.sp, color = Color.Gray, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
