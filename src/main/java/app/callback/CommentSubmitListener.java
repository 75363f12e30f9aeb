/*
 * Passes text from a moment's comment box to the list's comment handler, together with the row it
 * came from.
 */
package app.callback;

import app.comment.CommentAdapter;
import app.model.MomentItem;
import app.ui.TextCallback;

/**
 * Text typed in a moment's comment box (kind 9): handed to the list's comment handler with the
 * row's position and item.
 */
public final class CommentSubmitListener implements TextCallback {
    public final int position;
    public final int kind;
    public final CommentAdapter host;
    public final MomentItem item;

    public CommentSubmitListener(int position, int kind, CommentAdapter host, MomentItem item) {
        this.position = position;
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public void onText(String value) {
        // position and item are the ones captured when the listener was made; they are not read
        // again from the adapter.
        host.commentHandler.invoke(position, item, value);
    }
}
