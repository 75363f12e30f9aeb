/*
 * The second stage of the record fetch chain. The parent's fetchRecords loads top-up records, its
 * callback calls refresh, and refresh loads purchase records from the same cursor. A permanent
 * observer ties the end of loading to liveData receiving a value.
 */
package login;

import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.net_work.request.GetRecordRequest;

import androidx.lifecycle.Observer;

import java.util.List;

import app.profile.RecordCallback;
import kotlin.jvm.internal.Ref;

/**
 * The records list's view model. The top-up records just fetched wait in pendingItems while the
 * purchase records are loaded; RecordCallback kind 1 merges both, sorted, into liveData.
 */
public class PurchaseRecordViewModel extends TopUpRecordViewModel {
    public List pendingItems;
    // The merged list arriving ends the loading started by fetchRecords.
    private final Observer clearLoading = value -> loadingLiveData.setValue(Boolean.FALSE);

    public PurchaseRecordViewModel() {
        // observeForever has no lifecycle, so the observer has to be removed by hand in onCleared.
        liveData.observeForever(clearLoading);
    }

    @Override
    protected void onCleared() {
        liveData.removeObserver(clearLoading);
    }

    @Override
    public void refresh() {
        // Saved before the next request, so the callback can merge it with the purchase page.
        pendingItems = records;
        Ref.LongRef cursor = new Ref.LongRef();
        // A null lastCreateAt, as before the first page, starts the cursor at 0, while the request
        // itself still gets null.
        cursor.element = lastCreateAt == null ? 0L : lastCreateAt;
        RequestCenter.Companion.getInstance().getPurchaseRecords(new GetRecordRequest(lastCreateAt, 20)).enqueue(new RecordCallback(this, cursor, 1));
    }
}
