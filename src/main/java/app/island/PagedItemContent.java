package app.island;

import android.os.Build;
import android.util.Log;

import app.core.AppUtils;
import app.core.UserSession;

import kotlin.Unit;

import runtime.IntrinsicsUtils;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function4;

import androidx.compose.foundation.lazy.LazyItemScope;

import models.ContactRecord;

import paging.ItemList;
import paging.PagedStorage;

import pagingui.PagingDiffer;
import androidx.paging.compose.LazyPagingItems;

import androidx.compose.runtime.Composer;
import runtime.Composers;

import strings.StorageFormat;

import uicore.HintReceiver;

import uimodel.ChatItem;

import views.ChatViews;

/**
 * Composes one row of the paged chat list: reads the item at the given index from the paging items
 * and draws it with ChatViews.chatItemRow. A null item at that index draws nothing.
 */
public final class PagedItemContent implements Function4 {
    public final LazyPagingItems pagingItems;
    public final String peerAvatar;

    public PagedItemContent(LazyPagingItems pagingItems, String peerAvatar) {
        this.pagingItems = pagingItems;
        this.peerAvatar = peerAvatar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int flags;
        LazyItemScope itemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        IntrinsicsUtils.checkParameter(itemScope, "$this$items");
        // If the caller has not reported whether the index changed (bits 48 clear), ask the
        // composer and record 32 for changed or 16 for unchanged.
        if ((intValue2 & 48) == 0) {
            flags = intValue2 | (composer.changed(intValue) ? 32 : 16);
        } else {
            flags = intValue2;
        }
        // The body is skipped only when bit 0 is clear, bits 16 and 128 are set, and the composer
        // allows skipping. A changed index always recomposes.
        if ((flags & 145) == 144 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            LazyPagingItems items = this.pagingItems;
            PagingDiffer differ = items.differ;
            MutableStateFlow gettingItem = differ.gettingItem;
            Object current;
            // Retries until the write of TRUE wins, so gettingItem is TRUE even if another writer
            // races. It is set back to FALSE after the storage access.
            do {
                current = gettingItem.getValue();
            } while (!gettingItem.compareAndSet(current, Boolean.TRUE));
            differ.hasAccessed = true;
            differ.lastAccessedIndex = intValue;
            if (Build.ID != null && Log.isLoggable("Paging", 2)) {
                String message = "Accessing item index[" + intValue + "]";
                IntrinsicsUtils.checkParameter(message, "message");
            }
            HintReceiver hintReceiver = differ.hintReceiver;
            if (hintReceiver != null) {
                // The hint is sent before the bounds check, so an index that then throws has
                // already produced a hint.
                hintReceiver.accessHint(differ.storage.accessHintForIndex(intValue));
            }
            PagedStorage storage = differ.storage;
            if (intValue >= 0) {
                // The bound is storage.size(), which counts placeholders, not only loaded data.
                if (intValue >= storage.size()) {
                    throw new IndexOutOfBoundsException(StorageFormat.builder(intValue, "Index: ", ", Size: ").append(storage.size()).toString());
                }
                int placeholdersBefore = storage.placeholdersBefore;
                // Maps a list index to a loaded-data index. With 5 placeholders before, index 7
                // maps to 2 and index 3 maps to -2, which loads nothing.
                int storageIndex = intValue - placeholdersBefore;
                if (storageIndex >= 0 && storageIndex < storage.dataCount) {
                    storage.getFromStorage(storageIndex);
                }
                MutableStateFlow gettingItemAfter = differ.gettingItem;
                Object previous;
                do {
                    previous = gettingItemAfter.getValue();
                } while (!gettingItemAfter.compareAndSet(previous, Boolean.FALSE));
                // The item comes from the snapshot state, not from storage; a null here is a
                // placeholder.
                ContactRecord contactRecord = (ContactRecord) ((ItemList) items.snapshotState.getValue()).get(intValue);
                if (contactRecord == null) {
                    return Unit.INSTANCE;
                }
                String avatar = this.peerAvatar;
                // The ChatItem is rebuilt only when the record or peer avatar changes. UserSession
                // values are not keys, so a new own avatar shows only after one of those changes.
                composer.startReplaceGroup(-109423348);
                boolean changed = composer.changed(contactRecord) | composer.changed(avatar);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composers.EMPTY) {
                    ChatItem chatItem = new ChatItem();
                    chatItem.type = 1;
                    chatItem.record = contactRecord;
                    // Own messages use the session avatar, then the stored "user_avatar"
                    // preference, then one generated from the acid. Peer messages use peerAvatar.
                    if (IntrinsicsUtils.areEqual(contactRecord.acid, UserSession.getAcid())) {
                        chatItem.type = 1;
                        String userAvatar = UserSession.avatarUrl;
                        if (userAvatar == null || userAvatar.length() == 0) {
                            userAvatar = (String) AppUtils.getPref("", "user_avatar");
                        }
                        // No stored avatar: fall back to a generated one
                        if (userAvatar == null || userAvatar.length() == 0) {
                            userAvatar = StorageFormat.concat("https://api.dicebear.com/7.x/avataaars/png?seed=", UserSession.getAcid());
                        }
                        chatItem.avatarUrl = userAvatar;
                    } else {
                        chatItem.type = 2;
                        chatItem.avatarUrl = avatar;
                    }
                    composer.updateRememberedValue(chatItem);
                    remembered = chatItem;
                }
                composer.endReplaceGroup();
                ChatViews.chatItemRow((ChatItem) remembered, androidx.compose.foundation.layout.b_2.a, composer, 48);
                return Unit.INSTANCE;
            }
            // A negative index throws with the same message as an index past the end.
            throw new IndexOutOfBoundsException(StorageFormat.builder(intValue, "Index: ", ", Size: ").append(storage.size()).toString());
        }
        return Unit.INSTANCE;
    }
}
