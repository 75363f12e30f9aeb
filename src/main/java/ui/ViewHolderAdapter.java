package ui;

import U1.g0_2;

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
  public g0_2 createViewHolder(Context context, ViewGroup parent);

  /**
   * Bind data to the view holder.
   *
   * @param viewHolder ViewHolder to bind.
   * @param data Data to show.
   */
  public void bindViewHolder(g0_2 viewHolder, Object data);
}
