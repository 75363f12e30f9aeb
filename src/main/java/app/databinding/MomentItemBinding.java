/*
 * Holds every view of one moment row, so a binder can fill them without searching. These cover the
 * avatar, nickname, text and time, the image grid, the like controls and the comment area. All
 * views arrive through the constructor already found; nothing is looked up or checked here.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.norrivio.joyisland.view.widget.MultiImageViewLayout;

/** Binding of moment_item, one row of the moments list (built by MomentBinder). */
public final class MomentItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout likeButton;
    public final MultiImageViewLayout images;
    public final RoundedImageView avatar;
    public final ImageView likeIcon;
    public final LinearLayout comments;
    public final TextView commentButton;
    public final TextView time;
    public final TextView nickname;
    public final TextView content;
    public final TextView likes;

    /**
     * The constructor takes eleven views in a fixed order. Passing two TextViews in swapped places
     * still compiles but fills the wrong views.
     */
    public MomentItemBinding(ConstraintLayout root, ConstraintLayout likeButton, MultiImageViewLayout images,
                             RoundedImageView avatar, ImageView likeIcon, LinearLayout comments, TextView commentButton,
                             TextView time, TextView nickname, TextView content, TextView likes) {
        this.root = root;
        this.likeButton = likeButton;
        this.images = images;
        this.avatar = avatar;
        this.likeIcon = likeIcon;
        this.comments = comments;
        this.commentButton = commentButton;
        this.time = time;
        this.nickname = nickname;
        this.content = content;
        this.likes = likes;
    }

    /**
     * The root is what MomentViewHolder passes as the row's itemView.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
