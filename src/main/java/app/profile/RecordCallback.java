/*
 * Retrofit callback shared by two view models, with kind choosing the handling: kind 0 serves
 * AccountViewModel's block check, and any other kind serves PurchaseRecordViewModel's record
 * paging. For block checks the response is paired with the checked text and published, and loading
 * is cleared on completion. For records the paging cursor and has-more flag are updated. The view
 * model's pending items and the newly fetched records are then merged into one sorted PurchaseItem
 * list and published.
 */
package app.profile;

import androidx.lifecycle.MutableLiveData;

import com.norrivio.joyisland.net_work.BaseRetrofitCallBack;
import com.norrivio.joyisland.net_work.response.BaseResponse;
import com.norrivio.joyisland.net_work.response.GetPurchaseRecord;
import com.norrivio.joyisland.net_work.response.GetPurchaseRecordData;
import com.norrivio.joyisland.net_work.response.GetPurchaseRecordResponse;
import com.norrivio.joyisland.net_work.response.QueryBlockCheckResponse;
import com.norrivio.joyisland.net_work.response.Record;

import app.core.SingleLiveEvent;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import login.BaseViewModel;
import login.PurchaseRecordViewModel;

import model.PurchaseItem;

import sorting.SortBy;

import java.util.ArrayList;
import java.util.List;

public final class RecordCallback extends BaseRetrofitCallBack {
    public final int kind;
    public final BaseViewModel target;
    /**
     * Its type depends on kind: the checked String for kind 0, a Ref.LongRef cursor otherwise; a
     * mismatch fails at the cast in onSuccess.
     */
    public final java.io.Serializable extra;

    public RecordCallback(BaseViewModel viewModel, java.io.Serializable extra, int type) {
        super();
        this.kind = type;
        this.target = viewModel;
        this.extra = extra;
    }

    @Override
    public void onComplete() {
        // Both paths call super; only kind 0 also switches the account loading flag off, after it.
        if (kind != 0) {
            super.onComplete();
            return;
        }
        super.onComplete();
        AccountViewModel vm = (AccountViewModel) target;
        vm.loadingState.setValue(Boolean.FALSE);
    }

    @Override
    public final void onSuccess(BaseResponse baseresponse) {
        switch (kind) {
            case 0: {
                QueryBlockCheckResponse response = (QueryBlockCheckResponse) baseresponse;
                AccountViewModel vm0 = (AccountViewModel) target;
                SingleLiveEvent evt0 = vm0.blockCheckEvent;
                String param1 = (String) extra;
                BlockCheckResult req = new BlockCheckResult();
                req.text = param1;
                req.response = response;
                evt0.setValue(req);
                return;
            }
            default:
                GetPurchaseRecordResponse resp1 = (GetPurchaseRecordResponse) baseresponse;
                PurchaseRecordViewModel vm1 = (PurchaseRecordViewModel) target;
                List<GetPurchaseRecord> oldRecords = null;
                Boolean hasMore = null;
                // A null response or null data leaves both records and hasMore null, which is then
                // handled as an empty page with no more data.
                if (resp1 != null) {
                    GetPurchaseRecordData data = resp1.getData();
                    if (data != null) {
                        oldRecords = data.getRecords();
                    }
                    data = resp1.getData();
                    if (data != null) {
                        hasMore = data.getHas_more();
                    }
                }
                vm1.hasMore = hasMore;

                // With more pages, the cursor becomes the last returned record's create_at: for
                // records [300, 200, 100] that is 100, or 0 when the list is empty or null.
                // Otherwise the value held in extra is put back.
                if (Intrinsics.areEqual(hasMore, Boolean.TRUE)) {
                    GetPurchaseRecord lastItem = null;
                    if (oldRecords != null) {
                        int lastIndex = oldRecords.size() - 1;
                        lastItem = (GetPurchaseRecord) CollectionsKt.getOrNull(oldRecords, lastIndex);
                    }
                    vm1.lastCreateAt = lastItem != null ? lastItem.getCreate_at() : 0L;
                } else {
                    vm1.lastCreateAt = ((Ref.LongRef) extra).element;
                }

                MutableLiveData merged = vm1.liveData;
                Iterable defaultList = vm1.pendingItems;
                EmptyList emptyList = EmptyList.INSTANCE;
                if (defaultList == null) {
                    defaultList = emptyList;
                }
                int s1 = CollectionsKt.collectionSizeOrDefault(defaultList, 10);
                ArrayList left = new ArrayList(s1);
                // Pending Record entries are tagged 2 and carry their diamond count; the fetched
                // records below are tagged 1 and carry their amount.
                for (Record it0 : (Iterable<Record>) defaultList) {
                    long c1 = it0.getCreate_at();
                    String order1 = it0.getOrder_id();
                    long st1 = it0.getDiamond();
                    PurchaseItem next = new PurchaseItem(c1, st1, 2, order1);
                    left.add(next);
                }

                List sourceRecords = oldRecords == null ? emptyList : oldRecords;
                int s0 = CollectionsKt.collectionSizeOrDefault(sourceRecords, 10);
                ArrayList mappedNew = new ArrayList(s0);
                for (GetPurchaseRecord it1 : (List<GetPurchaseRecord>) sourceRecords) {
                    long c0 = it1.getCreate_at();
                    String order0 = it1.getOrderId();
                    long status0 = it1.getAmount();
                    PurchaseItem next = new PurchaseItem(c0, status0, 1, order0);
                    mappedNew.add(next);
                }

                // The two lists are joined and ordered by SortBy(4) before publishing, so the
                // whole combined list replaces the previous value each time.
                List merged2 = CollectionsKt.plus(left, mappedNew);
                SortBy cmp = new SortBy(4);
                java.util.List sorted0 = CollectionsKt.sortedWith(merged2, cmp);
                merged.setValue(sorted0);
        }
    }
}
