/*
 * Gives a paged RecyclerView a single trailing status row that is driven by setState. Binding that
 * row while more pages remain starts one next-page request. The requested flag then blocks repeat
 * requests until the owner calls setState again.
 */
package footer;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listener.ListListener;
import loadstate.ListState;
import loadstate.LoadState;

/**
 * Footer of a paged list: one row while there are more pages ("加载中…", and showing it asks
 * loadMoreListener for the next page) or at the end ("没有更多了"); no row while IDLE.
 */
public final class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ListListener loadMoreListener;
    /**
     * IDLE means zero rows, so the footer takes no space until the owner reports HAS_MORE or
     * NO_MORE.
     */
    public ListState state = ListState.IDLE;
    // Set once the next page was asked for; cleared when the owner sets the state again.
    public boolean requested;

    public FooterAdapter(ListListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Compares the old and new state so RecyclerView gets the matching change: IDLE to HAS_MORE
     * inserts row 0, HAS_MORE to IDLE removes it, and HAS_MORE to NO_MORE rebinds it. Setting the
     * same state twice notifies nothing, so the row is not rebound and no new request fires, but
     * requested is still reset.
     */
    public void setState(ListState newState) {
        ListState old = state;
        state = newState;
        requested = false;
        if (old == ListState.IDLE && newState != ListState.IDLE) {
            notifyItemInserted(0);
        } else if (old != ListState.IDLE && newState == ListState.IDLE) {
            notifyItemRemoved(0);
        } else if (old != newState) {
            notifyItemChanged(0);
        }
    }

    public void setState(LoadState newState) {
        // Converts by constant name, so every LoadState constant needs a ListState constant with
        // the same name, or valueOf throws IllegalArgumentException.
        setState(ListState.valueOf(newState.name()));
    }

    @Override
    public int getItemCount() {
        return state == ListState.IDLE ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels; at density 2.0 this gives 24 px on each side.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(state == ListState.HAS_MORE ? "加载中…" : "没有更多了");
        // Both a null listener and an earlier request for this state skip the call, so repeated
        // binds of the same row ask for the page only once.
        if (state == ListState.HAS_MORE && loadMoreListener != null && !requested) {
            // Shown at the end of the list: ask for the next page once.
            requested = true;
            // Posted to the row's view, so onRefresh runs after the current bind pass instead of
            // in the middle of it.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onRefresh();
                }
            });
        }
    }
}
