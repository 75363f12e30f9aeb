/*
 * Renders one row of the paged message list. It fetches the ChatMessage at the given index, builds
 * a ChatItem that fixes the message's side and avatar, and passes it to ChatViews.chatItemRow at
 * full width. The ChatItem is remembered and rebuilt only when the message or the peer avatar
 * changes, and a null item renders nothing.
 */
package app.island;

import composekit.Modifiers;
import android.os.Build;
import android.util.Log;

import app.core.AppUtils;
import app.core.UserSession;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function4;

import androidx.compose.foundation.lazy.LazyItemScope;

import com.norrivio.joyisland.ui.chat.dao.ChatMessage;

import androidx.paging.compose.LazyPagingItems;

import androidx.compose.runtime.Composer;

import uimodel.ChatItem;

import views.ChatViews;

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
        Intrinsics.checkNotNullParameter(itemScope, "$this$items");
        // When the caller has not reported the index's state, composer.changed(index) records it
        // as 32 if it differs and 16 if it is the same. The skip check below reads these flags.
        if ((intValue2 & 48) == 0) {
            flags = intValue2 | (composer.changed(intValue) ? 32 : 16);
        } else {
            flags = intValue2;
        }
        if ((flags & 145) == 144 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            LazyPagingItems items = this.pagingItems;
            // The item comes from the paging items; a null here is a placeholder.
                ChatMessage contactRecord = (ChatMessage) items.get(intValue);
                if (contactRecord == null) {
                    return Unit.INSTANCE;
                }
                String avatar = this.peerAvatar;
                composer.startReplaceGroup(-109423348);
                boolean changed = composer.changed(contactRecord) | composer.changed(avatar);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    ChatItem chatItem = new ChatItem();
                    chatItem.type = 1;
                    chatItem.record = contactRecord;
                    // A message whose fromId equals the current acid is the user's own, so type
                    // stays 1 and the user's avatar is used. All others get type 2 and the peer
                    // avatar.
                    if (Intrinsics.areEqual(contactRecord.fromId, UserSession.getAcid())) {
                        chatItem.type = 1;
                        String userAvatar = UserSession.userAvatar;
                        // Avatars are looked up in order: the session value, then the user_avatar
                        // preference, then an address built from the acid.
                        if (userAvatar == null || userAvatar.length() == 0) {
                            userAvatar = (String) AppUtils.getPref("", "user_avatar");
                        }
                        // No stored avatar: fall back to a generated one
                        if (userAvatar == null || userAvatar.length() == 0) {
                            userAvatar = "https://api.dicebear.com/7.x/avataaars/png?seed=" + UserSession.getAcid();
                        }
                        chatItem.avatarUrl = userAvatar;
                    } else {
                        chatItem.type = 2;
                        chatItem.avatarUrl = avatar;
                    }
                    // Storing the item in this slot lets recompositions with the same message and
                    // avatar reuse it without repeating the preference lookup.
                    composer.updateRememberedValue(chatItem);
                    remembered = chatItem;
                }
                composer.endReplaceGroup();
                ChatViews.chatItemRow((ChatItem) remembered, Modifiers.fillMaxWidth, composer, 48);
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
