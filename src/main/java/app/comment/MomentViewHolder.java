/*
 * Keeps a moment row's binding with its holder, so the binder can reach every view without
 * searching.
 */
package app.comment;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MomentItemBinding;

/** One row of the moments list. */
public final class MomentViewHolder extends RecyclerView.ViewHolder {
    public final MomentItemBinding binding;

    public MomentViewHolder(MomentItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
