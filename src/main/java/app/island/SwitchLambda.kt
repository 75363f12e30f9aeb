/*
 * Packs four function bodies into one (Any?) -> Any? class, with the captured values held in first
 * and second. Kinds 0 and 2 fill a LazyListScope with keyed rows. Kind 1 builds a
 * ContactsViewModel on a repository over the chat database's session DAO. Every other kind passes
 * a value on to an observer at most once for each pending event.
 */
package app.island

import android.app.Application
import android.content.Context
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.paging.LoadState
import repository.ChatRepository
import app.chat.ui.ContactsViewModel
import app.core.SingleLiveEvent
import com.norrivio.joyisland.ui.chat.dao.ChatDatabase
import identity.verify.ContactListItems
import identity.verify.ContactSelection
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import java.util.ArrayList
import java.util.HashSet

// One class for several lambdas; kind selects which body runs
class SwitchLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,    // captured variable
    @JvmField val second: Any?    // captured variable
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any kind above 2 falls through to the observer branch, so only 0 to 2 select the other
        // bodies.
        return when (kind) {
            0 -> {
                // LazyColumn content: paged items, then loading / error rows
                val pagedItems = first as LazyPagingItems<*>
                val headerText = second as String
                val scope = p1 as LazyListScope

                val count = pagedItems.itemCount
                val itemLambda = MultiCallback(1, pagedItems)
                val itemContent = PagedItemContent(pagedItems, headerText)
                val composableFn = composableLambdaInstance(-16095235, true, itemContent)
                // Each row's key is the result of MultiCallback for that row's index, and the
                // content type is always null. The row body calls PagedItemContent directly with
                // the current composer.
                scope.items(count, { itemLambda.invoke(it) as Any }, { null }) { i -> itemContent.invoke(this, i, currentComposer, 0) }
                val state = pagedItems.loadState
                // Only the append state is read, so these footer rows follow the loading of
                // further pages, not the first load. At most one of the two rows is added, since
                // append holds a single state.
                if (state.append is LoadState.Loading) {
                    scope.item("loading_more", content = LoadingItemContent.loadingMore)
                }
                if (state.append is LoadState.Error) {
                    scope.item("error_state", content = LoadingItemContent.errorState)
                }
                Unit
            }
            1 -> {
                // viewModel factory lambda
                val ctx = first as Context
                val db = ChatDatabase.getInstance(ctx.applicationContext as Application)
                val repo = ChatRepository(db.getSessionDao())
                ContactsViewModel(repo, second as String)
            }
            2 -> {
                // LazyColumn content: contacts, de-duplicated by id
                val contactState = first as State<*>
                val composableFn = second as (Any) -> Unit
                val scope = p1 as LazyListScope

                val seen = HashSet<Any?>()
                val filtered = ArrayList<Any?>()
                for (item in contactState.value as List<*>) {
                    // HashSet.add returns false for an id it has already seen, so only the first
                    // entry with each id is kept. For ids 1, 2, 1, the first two entries remain.
                    // Any item that is not a ContactSelection makes the cast throw.
                    if (seen.add((item as ContactSelection).contact.id)) {
                        filtered.add(item)
                    }
                }
                val keyLambda = DispatchFunction(1)
                val size = filtered.size
                val listItems = ContactListItems(filtered, composableFn)
                val itemContent = composableLambdaInstance(-632812321, true, listItems)
                // Keys come from DispatchFunction applied to the filtered item, and row indices
                // refer to the filtered list, not the original state value.
                scope.items(size, { keyLambda.invoke(filtered[it]) as Any }, { null }) { i -> listItems.invoke(this, i, currentComposer, 0) }
                Unit
            }
            else -> {
                // SingleLiveEvent observer: delivers only while an event is pending
                val sle = first as SingleLiveEvent<*>
                // compareAndSet clears the flag atomically, so only the first call after the flag
                // was set delivers p1. Later calls are dropped until the flag is set again.
                if (sle.pending.compareAndSet(true, false)) {
                    (second as androidx.lifecycle.Observer<Any?>).onChanged(p1)
                }
                Unit
            }
        }
    }
}
