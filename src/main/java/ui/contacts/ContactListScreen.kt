/*
 * Compose screen that gathers contact data from several flows and shows it as a list under a
 * header. The server response comes from contactsState and the chat summaries from viewModel.
 * LoadContactsContinuation runs again whenever the response changes. rows pairs each contact in
 * the response with the latest-message text found for its id. The body shows the list when there
 * are rows, a spinner while loading, and otherwise an empty notice.
 */
package ui.contacts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.island.SwitchLambda
import com.norrivio.joyisland.net_work.response.ContactBean
import com.norrivio.joyisland.net_work.response.ContactResponseBean
import identity.verify.ContactSelection
import identity.verify.ContactViewModel
import identity.verify.ContactsState
import identity.verify.LoadContactsContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The contacts the server lists, each with the latest message stored for its chat; a tap hands the
 * contact to [onSelect]. Back pops the sheet page, close dismisses the sheet.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ContactListScreen(
    listState: LazyListState?,
    contactsState: ContactsState,
    viewModel: ContactViewModel,
    onSelect: (ContactBean) -> Unit,
    onClose: () -> Unit,
    onBack: () -> Unit,
) {
    // Each flow must be a StateFlow at runtime, or the cast throws; the element types are not
    // checked by these casts.
    val loading by (contactsState.loadingFlow as StateFlow<Boolean>).collectAsState()
    // Kept as a remembered MutableState rather than through collectAsState, so it can be handed on
    // as a MutableState to LoadContactsContinuation below.
    val response = remember { mutableStateOf<ContactResponseBean?>(null) }
    // Keyed on contactsState, so a new state object cancels this collection and starts one on its
    // flow; a StateFlow delivers its current value at once, so response is filled as soon as
    // collection starts.
    LaunchedEffect(contactsState) {
        (contactsState.responseFlow as StateFlow<ContactResponseBean?>).collect { response.value = it }
    }
    val shown = (contactsState.contactsFlow as StateFlow<List<Any?>>).collectAsState()
    val sessions by (viewModel.contactsFlow as StateFlow<List<ContactSelection>>).collectAsState()
    val selectedIds = remember { mutableStateOf(emptySet<String>()) }
    val loadingSessions = remember { mutableStateOf(false) }
    // Keyed on response.value, so every new response cancels the running load and starts another
    // with the same remembered states.
    LaunchedEffect(response.value) {
        val load = LoadContactsContinuation(contactsState, viewModel, response as MutableState<Any?>, shown as State<Any?>,
            selectedIds as MutableState<Any?>, loadingSessions as MutableState<Any?>, null)
        (load as suspend CoroutineScope.() -> Unit).invoke(this)
    }
    // remember has no key, so the derived state is built once; it recomputes only because it reads
    // response.value and sessions, both snapshot states.
    val rows = remember {
        derivedStateOf {
            // Maps a contact id to that chat's latest message. If two sessions share an id, the
            // later one wins, and sessions without a contact share a null key. For example,
            // sessions [a to "hi"] and contacts [a, b] give row a with "hi" and row b with null.
            val latest = sessions.associate { it.contact?.id to it.name }
            // A null response or a null contact list gives no rows.
            response.value?.contacts.orEmpty().map { bean ->
                ContactSelection().apply {
                    contact = bean
                    name = latest[bean.id]
                }
            }
        }
    }
    Column(Modifier.fillMaxSize()) {
        // Back sits on the left, the title takes the remaining width through weight(1f), and close
        // sits on the right.
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The sheet is white in night mode too, so its texts keep fixed colours, not the theme's.
            val buttonColors = ButtonDefaults.textButtonColors(contentColor = Color(0xFF0088FF))
            TextButton(onClick = onBack, colors = buttonColors) { Text("\u8fd4\u56de") }
            Text("\u804a\u5929", Modifier.weight(1f), fontSize = 17.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF333333))
            TextButton(onClick = onClose, colors = buttonColors) { Text("\u5173\u95ed") }
        }
        Box(Modifier.fillMaxSize()) {
            when {
                // Rows take precedence, so a list already shown stays while a reload is loading;
                // the spinner shows only when there is nothing to list. Without a caller's
                // listState, a state remembered here keeps the scroll position only for this
                // composition.
                rows.value.isNotEmpty() ->
                    LazyColumn(Modifier.fillMaxSize(), state = listState ?: rememberLazyListState()) {
                        SwitchLambda(2, rows, onSelect).invoke(this)
                    }
                loading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                else -> Text("\u6682\u65e0\u8054\u7cfb\u4eba", Modifier.align(Alignment.Center), color = Color.Gray)
            }
        }
    }
}
