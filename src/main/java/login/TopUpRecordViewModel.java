/*
 * Fetching is a chain of two requests. fetchRecords raises the loading flag and asks for 20 top-up
 * records after lastCreateAt, then the callback stores the page in these public fields. The
 * subclass's refresh makes the second request.
 */
package login;

import androidx.lifecycle.MutableLiveData;

import com.norrivio.joyisland.net_work.RequestCenter;
import com.norrivio.joyisland.net_work.request.GetRecordRequest;

import java.util.List;

import identity.verify.ContactCallback;

/**
 * First stage of the records list: a page of top-up records (ContactCallback kind 2 stores
 * hasMore, records and the lastCreateAt cursor, then calls refresh()).
 */
public abstract class TopUpRecordViewModel extends BaseViewModel {
    public Boolean hasMore;
    public List records;
    public Long lastCreateAt;
    public final MutableLiveData loadingLiveData = new MutableLiveData();

    /** Loads the next page of top-up records, then the purchase records to merge with them. */
    public final void fetchRecords() {
        // Set before the request; clearing it is left to the subclass's second stage.
        loadingLiveData.setValue(Boolean.TRUE);
        RequestCenter.Companion.getInstance().getTopUpRecords(new GetRecordRequest(lastCreateAt, 20)).enqueue(new ContactCallback(2, this));
    }

    /** Second stage, run once the top-up page is in. */
    public abstract void refresh();
}
