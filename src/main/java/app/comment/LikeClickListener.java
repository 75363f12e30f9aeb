/*
 * Forwards a like-button click to the host adapter's action handler, passing the holder's adapter
 * position at click time, the moment, and the like state captured when the row was bound.
 */
package app.comment;

import app.model.MomentItem;

import app.login.MomentActionHandler;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("ALL")
public final class LikeClickListener implements View.OnClickListener {
    public final CommentAdapter host;
    public final MomentViewHolder holder;
    public final MomentItem moment;
    /**
     * Bind-time like state; null and FALSE both reach the handler as false through the areEqual
     * check.
     */
    public final Boolean liked;

    public LikeClickListener(CommentAdapter host, MomentViewHolder holder, MomentItem moment, Boolean liked) {
        this.host = host;
        this.holder = holder;
        this.moment = moment;
        this.liked = liked;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecyclerView recyclerView;
        MomentActionHandler momentActionHandler = host.actionHandler;
        Integer position = holder.getAbsoluteAdapterPosition();
        momentActionHandler.invoke(position, moment, Intrinsics.areEqual(liked, Boolean.TRUE));
    }
}
