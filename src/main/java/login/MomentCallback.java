/*
 * Carries the row's item and index from the request to the response, so the reply updates one row
 * instead of reloading the feed.
 */
package login;

import com.norrivio.joyisland.net_work.BaseRetrofitCallBack;
import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.net_work.response.MomentSingleResponse;

import app.model.MomentItem;

/**
 * Reply to a like, unlike or comment: the row's item takes the moment the server sent back and is
 * posted with its position, so only that row is redrawn. The loading flag clears either way.
 */
public final class MomentCallback extends BaseRetrofitCallBack {
    public final MomentViewModel viewModel;
    public final MomentItem item;
    public final int position;

    public MomentCallback(MomentViewModel viewModel, MomentItem item, int position) {
        super();
        this.viewModel = viewModel;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        MomentSingleResponse response = (MomentSingleResponse) baseResponse;
        // A null item, response or moment leaves the row untouched and posts nothing; the loading
        // flag still clears in onComplete.
        if (item != null && response != null && response.getMoment() != null) {
            // Changed in place, so every list holding this item object sees the new moment,
            // including the copies posted in MomentsData, which share their items.
            item.moment = response.getMoment();
            // setValue throws when called off the main thread, so this callback must be delivered
            // there.
            viewModel.changedMomentLiveData.setValue(new NotifySingleMoment(position, item));
        }
    }

    @Override
    public void onComplete() {
        // The base behavior runs first; the flag then clears on success and failure alike.
        super.onComplete();
        viewModel.loadingLiveData.setValue(Boolean.FALSE);
    }
}
