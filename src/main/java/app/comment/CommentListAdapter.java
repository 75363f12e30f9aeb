/*
 * List adapter for several kinds of rows. Each position is mapped to a kind number, and the row
 * maker stored under that number creates and fills the row.
 */
package app.comment;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;


import ui.ViewHolderAdapter;

/**
 * A list of several row kinds: itemTypeListener names each item's kind, itemTypes holds the row
 * maker for each kind.
 */
public final class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The row kind of items[position]. */
    public interface ItemTypeListener {
        int getItemType(int position, List<?> items);
    }

    public final SparseArray<ViewHolderAdapter> itemTypes = new SparseArray<>();
    public ItemTypeListener itemTypeListener;
    public List<?> items = new ArrayList<>();

    /** Shows list as the whole list. */
    public void setItems(List<?> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With no listener every row is kind 0, so itemTypes then needs an entry under 0.
        return itemTypeListener == null ? 0 : itemTypeListener.getItemType(position, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every kind the listener can return must be registered in itemTypes; otherwise get
        // returns null and this call fails.
        return itemTypes.get(viewType).createViewHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The kind is worked out again from the position rather than read from the holder.
        itemTypes.get(getItemViewType(position)).bindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
