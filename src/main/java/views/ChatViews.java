/*
 * Static entry points that let Java code call composables with the current Composer passed
 * explicitly. painterFor loads a drawable resource as a Painter, and chatItemRow renders one
 * ChatItem through ChatItemRow.
 */
package views;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;

import uimodel.ChatItem;

/**
 * The chat's row and images.
 */
public final class ChatViews {
    private ChatViews() {
    }

    public static Painter painterFor(int id, Composer composer) {
        return PainterResources_androidKt.painterResource(id, composer, 0);
    }

    public static void chatItemRow(ChatItem item, Modifier modifier, Composer composer, int changed) {
        ChatItemRowKt.ChatItemRow(item, modifier, composer, 0);
    }
}
