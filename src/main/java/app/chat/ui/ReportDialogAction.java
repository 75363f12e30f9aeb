/*
 * Seven small callbacks behind one Function0: kind picks the branch in invoke, and first and
 * second carry that branch's two inputs, cast to the types it expects. The three-argument
 * constructor takes any kind, while the repository constructor fixes kind 1, which
 * ContactsViewModel passes to its Pager so each call yields a new message paging source.
 * ReportButtonContent builds kind 0 as its click action. Kinds 1 through 4 return a value, and
 * kind 0, kind 5 and the default branch return Unit.
 */
package app.chat.ui;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.compose.ui.platform.ComposeView;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import androidx.room.RoomSQLiteQuery;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import ui.sheet.BaseBottomSheetFragment;

import androidx.activity.ComponentActivity;

import app.login.BlockUserFragment;

import app.chat.query.ChatMessagePager;
import app.chat.query.SessionDao;

import com.norrivio.joyisland.net_work.response.ContactResponseBean;

import com.norrivio.joyisland.unity.NativeEvent;
import com.norrivio.joyisland.unity.UnityManager;

import composehost.OverlayContent;

import kotlin.Unit;

import repository.ChatRepository;

import java.util.Collection;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.FloatRef;

/**
 * Several small actions in one class; {@code kind} selects which one {@link #invoke()} runs.
 */
public final class ReportDialogAction implements Function0 {
    /**
     * First input for the chosen branch; its type depends on kind, such as the being id for kind 0
     * or the chat id for kind 1.
     */
    public final Object first;
    public final int kind;
    /**
     * Second input; for kind 0 it is the being name, for kind 1 the ChatRepository.
     */
    public final Object second;

    @Override
    public final Object invoke() {
        int i2 = this.kind;
        kotlin.Unit unit = Unit.INSTANCE;
        boolean result = true;
        Object second = this.second;
        Object first = this.first;
        switch (i2) {
            case 0:
                // Opens the report sheet for the given being.
                String toBeingId = (String) first;
                String toBeingName = (String) second;
                UnityManager.Companion companion = UnityManager.Companion;
                // The compose overlay is dismissed before the activity check, so it is gone even
                // when no sheet can be shown.
                companion.getInstance().dismissComposeView();
                FragmentActivity currentActivity = companion.getInstance().getActivity();
                if (currentActivity == null) {
                    return unit;
                }
                Fragment fragment = new BlockUserFragment();
                Bundle args = new Bundle();
                args.putString("toBeingId", toBeingId);
                args.putString("toBeingName", toBeingName);
                fragment.setArguments(args);
                // The fragment instance only carries the bundle here; the sheet is built from
                // BlockUserFragment.class with those arguments.
                BaseBottomSheetFragment blockUserSheet = BaseBottomSheetFragment.newInstance(BlockUserFragment.class, fragment.getArguments(), 0.7f);
                // A random UUID gives each show its own tag, dialog_report_ followed by the UUID
                // string, so repeated reports never share a tag.
                String sessionId = UUID.randomUUID().toString();
                FragmentManager fragmentManager = currentActivity.getSupportFragmentManager();
                blockUserSheet.show(fragmentManager, "dialog_report_".concat(sessionId));
                return unit;
            case 1:
                // Builds the paging source for the messages of one chat.
                ChatRepository repository = (ChatRepository) second;
                String chatId = (String) first;
                SessionDao dao = repository.dao;
                // A new query is acquired on every invoke, so each paging source gets its own
                // query; its one argument is bound at index 1 to chatId.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                        "SELECT * FROM chatMessages WHERE chatId = ? ORDER BY timestamp DESC", 1);
                query.bindString(1, chatId);
                return new ChatMessagePager(query, dao.db, "chatMessages");
            // Returns true only when contacts are loaded, non-empty and the visible flag is true;
            // a null response, a null or empty list, or a false flag each give false.
            case 2:
                State contactsState = (MutableState) first;
                State visibleState = (MutableState) second;
                ContactResponseBean contactResponse = (ContactResponseBean) contactsState.getValue();
                Collection contacts;
                if (contactResponse != null) {
                    contacts = contactResponse.getContacts();
                } else {
                    contacts = null;
                }
                return contacts == null || contacts.isEmpty() || !((Boolean) visibleState.getValue()).booleanValue() ? false
                        : result;
            case 3:
                // Adds a compose view on top of the activity's content.
                ComponentActivity viewComponentActivity = (ComponentActivity) first;
                kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) second;
                ViewGroup viewGroup = (ViewGroup) viewComponentActivity.findViewById(android.R.id.content);
                if (viewGroup == null) {
                    // Thrown when findViewById finds no android.R.id.content view, so a returned
                    // view has always been added to that container.
                    throw new IllegalStateException("No content view found in activity");
                }
                ComposeView composeView = new ComposeView(viewComponentActivity);
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.Companion.getDefault());
                // OverlayContent receives the activity, this view and the caller's content; the
                // new view is returned to the caller.
                OverlayContent overlayContent = new OverlayContent(viewComponentActivity, composeView, content, 1);
                composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(586256618, true, overlayContent));
                // MATCH_PARENT for both width and height, so the overlay covers the whole content
                // view.
                viewGroup.addView(composeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return composeView;
            case 4:
                // Passes the handler and event to UnityManager.deliverEvent and returns its
                // result.
                return UnityManager.deliverEvent((Function1) first, (NativeEvent) second);
            case 5:
                // Runs onAdded when it is non-null and otherwise block, never both.
                Function0 onAdded = (Function0) first;
                Function0 block = (Function0) second;
                if (onAdded != null) {
                    onAdded.invoke();
                    return unit;
                }
                block.invoke();
                return unit;
            default:
                // Any other kind: if the flag is false and the accumulated offset is below -40 the
                // flag is set, and the offset is reset to 0 each time; e.g. -55 with the flag
                // false sets it true, while -30 leaves it false.
                FloatRef state = (FloatRef) first;
                MutableState showScrollToBottom = (MutableState) second;
                if (!((Boolean) showScrollToBottom.getValue()).booleanValue() && state.element < -40.0f) {
                    showScrollToBottom.setValue(Boolean.TRUE);
                }
                state.element = 0.0f;
                return unit;
        }
    }

    /**
     * Generic constructor: kind selects the branch, and obj and obj2 become first and second.
     */
    public ReportDialogAction(int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Fixed to kind 1, with the chat id as first and the repository as second, matching the casts
     * in that branch.
     */
    public ReportDialogAction(ChatRepository repository, String str) {
        this.kind = 1;
        this.second = repository;
        this.first = str;
    }
}
