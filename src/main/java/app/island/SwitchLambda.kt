package app.island

import android.app.Application
import android.content.Context
import app.chat.data.SessionRepository
import app.chat.ui.ContactsViewModel
import app.core.SingleLiveEvent
import app.pay.PayResult
import com.norrivio.joyisland.activity.IslandUnityActivity
import com.norrivio.joyisland.ui.chat.dao.ChatDatabase
import identity.verify.ContactListItems
import identity.verify.ContactSelection
import A0.E0_2
import C.h_2
import C.p_2
import K.F_2
import P.W_2
import Q1.f_2
import Q1.r_2
import Q1.s_2
import R1.b_2
import X.a_2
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
        // Any kind above 3 falls through to the observer branch, so only 0 to 3 select the other
        // bodies.
        return when (kind) {
            0 -> {
                // LazyColumn content: paged items, then loading / error rows
                val pagedItems = first as b_2<*>
                val headerText = second as String
                val scope = p1 as h_2

                val count = pagedItems.b()
                val itemLambda = CaptureSwitchLambda(1, pagedItems)
                val itemContent = PagedItemContent(pagedItems, headerText)
                val composableFn = a_2(-16095235, itemContent, true)
                scope.a.f(count, E0_2(itemLambda, p_2.h, composableFn, 5))
                val state = pagedItems.d
                // Each state is checked on its own after the paged items are registered, so these
                // rows always follow the items.
                if ((state.value as f_2).c is s_2) {
                    h_2.a(scope, "loading_more", LoadingItemContent.loadingMore)
                }
                if ((state.value as f_2).c is r_2) {
                    h_2.a(scope, "error_state", LoadingItemContent.errorState)
                }
                Unit
            }
            1 -> {
                // viewModel factory lambda
                val ctx = first as Context
                // The application context is used, so this cast fails unless that context is an
                // Application.
                val db = ChatDatabase.query(ctx.applicationContext as Application)
                val repo = SessionRepository(db.sessionDao)
                ContactsViewModel(repo, second as String)
            }
            2 -> {
                // LazyColumn content: contacts, de-duplicated by id
                val contactState = first as W_2<*>
                val composableFn = second as (Any) -> Unit
                val scope = p1 as h_2

                val seen = HashSet<Any?>()
                val filtered = ArrayList<Any?>()
                for (item in contactState.value as List<*>) {
                    // A repeated id makes add return false, so the first occurrence wins and order
                    // is kept. Ids [1, 2, 1] give [1, 2].
                    if (seen.add((item as ContactSelection).contact.id)) {
                        filtered.add(item)
                    }
                }
                val keyLambda = StatelessSwitchLambda(1)
                // The count comes from the filtered list, so keys and content index the same
                // de-duplicated entries.
                val size = filtered.size
                val keyDelegate = B.W_2(23, keyLambda, filtered)
                val typeDelegate = F_2(1, filtered)
                val listItems = ContactListItems(filtered, composableFn)
                val itemContent = a_2(-632812321, listItems, true)
                scope.a.f(size, E0_2(keyDelegate, typeDelegate, itemContent, 5))
                Unit
            }
            3 -> {
                // Forwards the result to the activity
                val activity = first as IslandUnityActivity
                val result = p1 as PayResult
                IslandUnityActivity.handlePayResult(activity, result, second as String)
            }
            else -> {
                // SingleLiveEvent observer: delivers only while an event is pending
                val sle = first as SingleLiveEvent<*>
                // The flag is cleared in the same atomic step that reads it, so each pending event
                // reaches the observer at most once. With nothing pending, nothing is delivered.
                if (sle.pending.compareAndSet(true, false)) {
                    (second as androidx.lifecycle.F_2<Any?>).b(p1)
                }
                Unit
            }
        }
    }
}
