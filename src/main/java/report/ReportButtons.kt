/*
 * Composes the shared chat screen and lays a red report button over its top-right corner. The
 * chat's ContactsViewModel comes from a ViewModelProvider keyed by contact id, on the game
 * activity when there is one. The same contact therefore reuses one model, while different
 * contacts get separate ones. Input text and scroll position live in remembered state.
 */
package report

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.chat.ui.ContactsViewModel
import app.island.ChatScreenContent
import app.island.SwitchLambda
import com.norrivio.joyisland.ui.chat.dao.ChatMessage
import com.norrivio.joyisland.unity.UnityManager
import kotlinx.coroutines.flow.Flow

/** The chat with one being, shown in the overlay, with a button that reports or blocks it. */
object ReportButtons {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun ReportButton(id: String, name: String?, avatar: String?, onReport: () -> Unit, modifier: Modifier?) {
        val context = LocalContext.current
        // Keyed on id, so a new id in the same composition looks up that contact's model again.
        val viewModel = remember(id) {
            // Falls back to the composable's context; whichever is used must be a
            // ViewModelStoreOwner, or the cast throws.
            val owner = (UnityManager.instance.activity ?: context) as ViewModelStoreOwner
            // The factory runs only when the store has no model under this key; it builds the
            // model through SwitchLambda with the context and id.
            val factory = viewModelFactory { initializer { SwitchLambda(1, context, id).invoke(null) as ContactsViewModel } }
            // The key chat_$id, for example chat_42 for id "42", keeps one model per contact in
            // the owner's store.
            ViewModelProvider(owner, factory)["chat_$id", ContactsViewModel::class.java]
        }
        val items = (viewModel.state as Flow<PagingData<ChatMessage>>).collectAsLazyPagingItems()
        val scope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        val inputText = remember { mutableStateOf("") }
        // remember keeps one CloseChat across recompositions, so ChatScreenContent always gets the
        // same callback object.
        val onBack = remember { CloseChat() }
        // Box draws its children in order, so the report button sits above the chat content; a
        // null modifier makes the box fill the screen.
        Box(modifier ?: Modifier.fillMaxSize()) {
            ChatScreenContent(viewModel, scope, listState, onBack, name, items, avatar ?: "", inputText)
                .invoke(currentComposer, 0)
            // Placed 12 dp below the top and 56 dp in from the right edge of the box.
            TextButton(onClick = onReport, modifier = Modifier.align(Alignment.TopEnd).padding(top = 12.dp, end = 56.dp)) {
                Text("\u4e3e\u62a5", color = Color(0xFFE53935))
            }
        }
    }

    /** Closes the chat overlay. */
    private class CloseChat : () -> Unit {
        /**
         * Dismisses the compose view held by UnityManager.
         */
        override fun invoke() = UnityManager.instance.dismissComposeView()
    }
}
