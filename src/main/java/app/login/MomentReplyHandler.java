package app.login;

import android.view.View;

import app.comment.CommentAdapter;
import databinding.MomentsBinding;

/**
 * Click on a moment row's feedback icon: shows the feedback panel (publishLayout), whose choices
 * FeedbackClickListener handles.
 */
public final class MomentReplyHandler implements CommentAdapter.ChildClickListener {
    public final MomentsFragment page;

    public MomentReplyHandler(MomentsFragment page) {
        this.page = page;
    }

    @Override
    public final void onChildClick(CommentAdapter adapter, View view, int position) {
        ((MomentsBinding) page.getBinding()).publishLayout.setVisibility(View.VISIBLE);
    }
}
