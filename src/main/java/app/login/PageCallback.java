/*
 * Connects the records page's list paging events to its footer state and view model. A refresh
 * resets the footer to IDLE and asks the view model to reload. Load completion only resets the
 * footer.
 */
package app.login;

import listener.ListListener;
import loadstate.LoadState;

public final class PageCallback implements ListListener {
    public final RecordsFragment page;
    public PageCallback(RecordsFragment page) {
        this.page = page;
    }

    @Override
    public final void onRefresh() {
        if (page.concatAdapter!= null) {
            page.concatAdapter.stateHolder.setState(LoadState.IDLE);
        }
        // The footer is reset before the reload is requested, so an earlier HAS_MORE or NO_MORE
        // state is cleared first.
        page.getViewModel().refresh();
    }

    @Override
    public final void onLoadComplete() {
        if (page.concatAdapter!= null) {
            page.concatAdapter.stateHolder.setState(LoadState.IDLE);
        }
    }
}
