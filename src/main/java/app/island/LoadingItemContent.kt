package app.island

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The rows after the messages while older ones load, or when loading them failed. */
object LoadingItemContent {
    @JvmField
    val loadingMore: @Composable LazyItemScope.() -> Unit = { Note("\u52a0\u8f7d\u4e2d\u2026") }

    @JvmField
    val errorState: @Composable LazyItemScope.() -> Unit = { Note("\u52a0\u8f7d\u5931\u8d25") }

    @Composable
    private fun Note(text: String) {
        Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
            Text(text, color = Color.Gray, fontSize = 12.sp)
        }
    }
}
