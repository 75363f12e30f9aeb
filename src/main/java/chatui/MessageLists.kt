/*
 * Composable list of paged chat messages; the item content comes from SwitchLambda kind 0, given
 * the paging items and the peer avatar.
 */
package chatui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.island.SwitchLambda

/** The chat's messages filling the space given, newest at the bottom (the list is laid out from the end). */
object MessageLists {
    @JvmStatic
    @Composable
    fun messageList(items: LazyPagingItems<*>, peerAvatar: String, modifier: Modifier?, state: LazyListState) {
        // A null modifier falls back to fillMaxSize. reverseLayout puts item 0 at the bottom and
        // starts the list scrolled there.
        LazyColumn(modifier ?: Modifier.fillMaxSize(), state = state, reverseLayout = true) {
            SwitchLambda(0, items, peerAvatar).invoke(this)
        }
    }
}
