package app.chat.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;

import repository.ChatRepository;

public final class ContactsViewModel extends ViewModel {
    public final SharedFlow state;
    public final String userId;

    /**
     * userId is stored and is also the chatId bound in the message query.
     */
    public ContactsViewModel(ChatRepository repository, String userId) {
        this.userId = userId;
        PagingConfig pagerSettings = new PagingConfig(22);
        // Each invoke of this kind-1 action builds a new query and a new paging source for the
        // same chat.
        ReportDialogAction sourceFactory = new ReportDialogAction(repository, userId);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        Flow pagingFlow = new Pager(pagerSettings, sourceFactory).getFlow();
        // Shares the paged messages, cached and started lazily in the view model's scope.
        this.state = FlowKt.shareIn(CachedPagingDataKt.cachedIn(pagingFlow, scope), scope, SharingStarted.Companion.getLazily(), 1);
    }
}
