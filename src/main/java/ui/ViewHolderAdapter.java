package ui;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Creates view holders and binds data to them.
 */
public interface ViewHolderAdapter {

  /**
   * Create and return a new {@link BaseViewHolder}.
   *
   * @param context Context used to create the views.
   * @param parent Parent view group.
   * @return A new BaseViewHolder.
   */
  public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent);

  /**
   * Bind data to the view holder.
   *
   * @param viewHolder ViewHolder to bind.
   * @param data Data to show.
   */
  public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data);
}
