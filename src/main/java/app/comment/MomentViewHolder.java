package app.comment;

import U1.g0_2;

import app.databinding.MomentItemBinding;

/** One row of the moments list. */
public final class MomentViewHolder extends g0_2 {
    public final MomentItemBinding binding;

    public MomentViewHolder(MomentItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
