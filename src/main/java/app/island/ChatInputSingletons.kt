package app.island

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** The composable pieces of the chat input bar. */
object ChatInputSingletons {
    /** Content of the round send button. */
    @JvmField
    val SEND_BUTTON_CONTENT: @Composable RowScope.() -> Unit = { Text("\u53d1\u9001", fontSize = 13.sp) }
}
