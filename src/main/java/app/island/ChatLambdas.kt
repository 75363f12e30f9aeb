package app.island

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.internal.composableLambdaInstance

/** The composable pieces of the chat title bar. */
object ChatLambdas {
    private val closeIcon: @Composable () -> Unit = { Text("\u2715", fontSize = 20.sp) }

    /** Content of the title bar's icon button (it closes the chat). */
    @JvmField
    val iconContent = composableLambdaInstance(-1053428761, false, closeIcon)
}
