/*
 * Sends like, unlike and comment requests for one moment in the moments list. It is invoked with
 * the item's adapter position, its MomentItem, and a third argument whose meaning depends on type.
 * Type 0 reads that argument as comment text. Any other type reads it as the current liked flag
 * and sends the opposite action. Each request is enqueued with a MomentCallback that carries the
 * view model, the item and the position, so the response can be tied back to that row.
 */
package app.login;

import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.net_work.request.MomentCommentRequest;
import com.norrivio.joyisland.net_work.response.Moment;

import app.core.UserSession;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import login.MomentCallback;
import login.MomentViewModel;
import app.model.MomentItem;

// MomentsFragment 的点赞/评论回调

public final class MomentActionHandler implements Function3 {
    public final int type;
    public final MomentsFragment page;
    public MomentActionHandler(MomentsFragment page, int type) {
        this.type = type;
        this.page = page;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The position is unboxed, so it must be non-null. The item may be null, in which case the
        // request carries a null moment id.
        int position = (Integer) p1;
        MomentItem data = (MomentItem)p2;
        switch(this.type){
            case 0:
                String comment = (String) p3;
                // A null comment fails this check before any loading state is set or any request
                // is sent.
                Intrinsics.checkNotNullParameter(comment, "comment");
                MomentViewModel viewModel =  this.page.getViewModel();
                // The loading flag is set to true before the request is sent; nothing in this
                // method clears it again.
                viewModel.loadingLiveData.setValue(Boolean.TRUE);
                String id = null;
                if (data != null) {
                    Moment moment = data.moment;
                    if (moment!= null){
                        id =moment.getId();
                    }
                }
                String acid = UserSession.getAcid();
                // The request combines the moment id (possibly null), the session's acid value and
                // the comment text.
                RequestCenter.Companion.getInstance().momentComment(new MomentCommentRequest(id, acid, comment))
                        .enqueue(new MomentCallback(viewModel, data, position));
                break;
            default:
                boolean liked = (Boolean) p3;
                MomentViewModel likeViewModel = this.page.getViewModel();
                // liked is the state before the tap: false sends momentLike and true sends
                // momentUnlike.
                if (!liked) {
                    id = null;
                    if (data != null) {
                        Moment moment = data.moment;
                        if (moment!= null){
                            id =moment.getId();
                        }
                    }
                    String usid = UserSession.getAcid();
                    // Like and unlike build the same five-argument request, with a null comment
                    // and the constant 4; only the endpoint called differs.
                    RequestCenter.Companion.getInstance().momentLike(new MomentCommentRequest(id, usid, null, 4, null))
                            .enqueue(new MomentCallback(likeViewModel, data, position));
                } else {
                    id = null;
                    if (data != null) {
                        Moment moment = data.moment;
                        if (moment!= null){
                            id =moment.getId();
                        }
                    }
                    String session = null;
                    session = UserSession.getAcid();
                    RequestCenter.Companion.getInstance().momentUnlike(new MomentCommentRequest(id, session, null, 4, null))
                            .enqueue(new MomentCallback(likeViewModel, data, position));
                }
        }
        // Unit satisfies the Function3 contract; callers receive no result.
        return Unit.INSTANCE;
    }
}
