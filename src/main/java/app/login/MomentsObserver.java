/*
 * Applies moments data to the moments page, switched by type. Type 0 takes a page of loaded
 * moments, ends the first-load and refresh states, replaces or extends the adapter's list, and
 * sets the footer's load state. Any other type replaces a single item at a given adapter position.
 * The local flag him is used first for the refresh test and then reused for the hasMore test.
 */
package app.login;

import java.util.ArrayList;

import app.comment.CommentAdapter;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import databinding.MomentsBinding;
import kotlin.jvm.internal.Intrinsics;
import loadstate.ListState;
import login.MomentsData;
import login.NotifySingleMoment;
import app.model.MomentItem;

public final class MomentsObserver implements Function1{
    public final MomentsFragment page;
    public final int type;

    public MomentsObserver(MomentsFragment page, int type) {
        this.type = type;
        this.page = page;
    }

    @Override
    public final Object invoke(Object p1) {
        MomentsData result;
        boolean him = false;

        switch (this.type){
            case 0:
                result = (MomentsData)p1;

                // 1. 关闭首次加载状态
                this.page.isFirstLoad= false;
                // 2. 停止刷新动画
                ((MomentsBinding) this.page.getBinding()).refreshLayout.setRefreshing(false);

                // 3. 更新适配器数据
                if (result != null) {
                    // The refresh flag decides between replacing the whole list and passing it to
                    // setItems. A null result leaves him false, and neither branch runs.
                    him = result.isRefresh.equals(true);
                }
                if (him) {
                    // 下拉刷新：完全替换数据
                    ArrayList moments = result.momentList;
                    CommentAdapter adapter = this.page.getAdapter();
                    Intrinsics.checkNotNull(adapter);
                    // Direct assignment followed by notifyDataSetChanged redraws every row and
                    // drops the previously loaded pages.
                    adapter.items = moments;
                    adapter.notifyDataSetChanged();
                } else if (result != null) {
                    // 上拉加载
                    ArrayList moments = result.momentList;
                    this.page.getAdapter().setItems(moments);
                }

                // 4. 判断是否还有更多数据
                if (result != null) {
                    // him is reassigned here. With a null result it still holds false from its
                    // initial value, so the footer shows NO_MORE.
                    him = Intrinsics.areEqual(result.hasMore, true);
                }
                if (him) {
                    if (this.page.concatAdapter != null) {
                        this.page.concatAdapter.stateHolder.setState(ListState.HAS_MORE);
                    }
                } else {
                    if (this.page.concatAdapter != null) {
                        this.page.concatAdapter.stateHolder.setState(ListState.NO_MORE);
                    }
                }


                return Unit.INSTANCE;
            default:
                NotifySingleMoment result1 = (NotifySingleMoment)p1;
                // A null notification is ignored and the adapter is left unchanged.
                if (result1 != null) {
                    int position = result1.position;
                    MomentItem momentUIData= result1.momentUIData;
                    this.page.getAdapter().update(position, momentUIData);
                }
                return Unit.INSTANCE;
        }
    }
}
