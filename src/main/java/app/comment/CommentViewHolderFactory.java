/*
 * Row maker for the list of purchase and top-up records. createViewHolder inflates one record row,
 * and bindViewHolder fills it from a PurchaseItem. Each instance serves one kind, fixed at
 * construction.
 */
package app.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

import com.norrivio.joyisland.R;

import model.PurchaseItem;
import ui.ViewHolderAdapter;

/**
 * Rows of the records list: kind 1 a purchase (amount paid), kind 2 a top-up (diamonds), each with
 * its order id and time.
 */
public final class CommentViewHolderFactory implements ViewHolderAdapter {
    public final int kind;

    public CommentViewHolderFactory(int kind) {
        this.kind = kind;
    }

    /** One records row. */
    public static final class RecordViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView orderId;
        public final TextView time;

        public RecordViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.record_title);
            orderId = itemView.findViewById(R.id.record_order_id);
            time = itemView.findViewById(R.id.record_time);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.record_item, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        RecordViewHolder holder = (RecordViewHolder) viewHolder;
        // data must be a PurchaseItem, or the cast throws.
        PurchaseItem item = (PurchaseItem) data;
        Context context = holder.itemView.getContext();
        // Only kind 1 selects the purchase text; every other kind, not just 2, gets the top-up
        // text. amount fills the string's format argument.
        holder.title.setText(context.getString(kind == 1 ? R.string.record_purchase : R.string.record_top_up, item.amount));
        holder.orderId.setText(item.orderId);
        // The pattern gives year, month and day, then hours and minutes on a 24-hour clock. A new
        // formatter is made on each bind, and format accepts either a Date or a number of
        // milliseconds.
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(item.createAt));
    }
}
