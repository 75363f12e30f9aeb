/*
 * Adapter for the moments list. MomentBinder creates and fills each row, and this adapter adds
 * optional click handling for views inside rows. Both handlers are given at construction;
 * commentHandler also supplies the page whose context is used for colours. items is either
 * replaced whole by setItems or changed one row at a time by update.
 */
package app.comment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;


import app.login.MomentActionHandler;
import app.model.MomentItem;

/**
 * The moments list. MomentBinder draws each row; a comment goes to commentHandler, a like to
 * actionHandler, and a click on a view whose id is a key of childClickListeners to that listener.
 */
public final class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Click on a view inside a row. */
    public interface ChildClickListener {
        void onChildClick(CommentAdapter adapter, View view, int position);
    }

    public final MomentActionHandler commentHandler;
    public final MomentActionHandler actionHandler;
    public final MomentBinder binder = new MomentBinder(this);
    public List<MomentItem> items = new ArrayList<>();
    public SparseArray<ChildClickListener> childClickListeners;

    public CommentAdapter(MomentActionHandler commentHandler, MomentActionHandler likeHandler) {
        this.commentHandler = commentHandler;
        this.actionHandler = likeHandler;
    }

    /** The context of the page showing the list. */
    public Context requireContext() {
        // Reaches the page through commentHandler, so it works only while that page can supply a
        // context.
        return commentHandler.page.requireContext();
    }

    /** Colours text[start, end) with the colour resource colorRes. */
    public void applySpanColor(SpannableStringBuilder text, int start, int end, int colorRes) {
        // The span is exclusive at both ends, so text later inserted at start or end is not
        // coloured. With start 0 and end 4, the first four characters take the colour.
        text.setSpan(new ForegroundColorSpan(requireContext().getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Shows list as the whole list. */
    public void setItems(List<MomentItem> list) {
        // The given list is kept as the same reference, so later calls to update write into the
        // caller's list.
        items = list;
        notifyDataSetChanged();
    }

    /** Replaces the row at position with item (a like or comment reply). */
    public void update(int position, MomentItem item) {
        // position must be within items, or set throws. Only that one row is redrawn.
        items.set(position, item);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binder.createViewHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        binder.bindViewHolder(holder, items.get(position));
        if (childClickListeners == null) {
            return;
        }
        // Listeners are set again on every bind because a recycled row may still hold listeners
        // set for another item. Rows that lack a keyed view are passed over.
        for (int i = 0; i < childClickListeners.size(); i++) {
            View child = holder.itemView.findViewById(childClickListeners.keyAt(i));
            ChildClickListener listener = childClickListeners.valueAt(i);
            if (child != null) {
                // The position is read when the click happens, so it reflects any moves made after
                // the bind.
                child.setOnClickListener(v -> listener.onChildClick(this, v, holder.getAbsoluteAdapterPosition()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
