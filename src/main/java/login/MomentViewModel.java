/*
 * Keeps one growing momentList across pages. Each successful load appends its page, or replaces
 * everything on a refresh, and posts a copy, so observers never hold the list that later loads
 * change. The caller passes the last id it has as the anchor.
 */
package login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norrivio.joyisland.net_work.BaseRetrofitCallBack;
import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.net_work.response.Moment;
import com.norrivio.joyisland.net_work.response.MomentResponse;

import java.util.ArrayList;
import java.util.List;

import app.core.UserSession;
import app.model.MomentItem;

/**
 * Moments feed: pages of 20 moments after an anchor id. momentsLiveData gets the whole list so far
 * (MomentsData), changedMomentLiveData the single rows a like or comment changed, loadingLiveData whether
 * a like or comment is pending.
 */
public class MomentViewModel extends ViewModel {
    public final MutableLiveData momentsLiveData = new MutableLiveData();
    public final MutableLiveData changedMomentLiveData = new MutableLiveData();
    public final MutableLiveData loadingLiveData = new MutableLiveData();
    /**
     * Changed in onSuccess of each load; observers receive copies of it, not the list itself.
     */
    public final ArrayList momentList = new ArrayList();

    /** Loads the page after lastId (null: the newest); isRefresh starts the list again. */
    public final void loadMoments(String lastId, final boolean isRefresh) {
        // 20 is the page size; the account id is read from the current session at call time.
        RequestCenter.Companion.getInstance().getMomentList(UserSession.getAcid(), 20, lastId).enqueue(new BaseRetrofitCallBack() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                MomentResponse response = (MomentResponse) baseResponse;
                // Cleared inside the callback rather than before the request, so the old moments
                // remain until the new page arrives; a refresh that never reaches onSuccess keeps
                // them.
                if (isRefresh) {
                    momentList.clear();
                }
                // A null response or null moments list still posts data, with the list unchanged
                // and hasMore null.
                List<Moment> moments = response == null ? null : response.getMoments();
                if (moments != null) {
                    for (Moment moment : moments) {
                        momentList.add(new MomentItem(moment));
                    }
                }
                MomentsData data = new MomentsData();
                // This is a copy, so later pages are added to momentList, not to the list already
                // posted. For example, after two pages of 20 the second post holds 40 items while
                // the first still holds 20.
                data.momentList = new ArrayList(momentList);
                data.isRefresh = isRefresh;
                data.hasMore = response == null ? null : response.getHasMore();
                momentsLiveData.setValue(data);
            }
        });
    }
}
