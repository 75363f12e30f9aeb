package app.chat.ui;

import app.chat.coroutines.SuspendBlock;

import symbols.Symbol;

import app.splash.SharingLaunchBlock;

import coroutines.BaseCoroutine;
import coroutines.CoroutineBuilders;
import coroutines.LaunchMode;
import coroutines.LaunchedJob;
import coroutines.LazyLaunchedJob;

import flow.DataFlow;
import flow.PairedFlow;
import flow.ReadOnlyFlow;
import flow.ScopedStep;
import flow.SharedFlowState;
import flow.SharingHelpers;
import flow.SharingSetup;
import flow.StartPolicies;
import flow.StartPolicy;
import flow.WrappedFlow;

import pagingflow.CachingStep;
import pagingflow.FlowBuilders;
import pagingflow.PageLoader;
import pagingflow.SharingStep;
import pagingflow.SourceFactoryWrapper;
import pagingflow.TransformedFlow;

import androidx.lifecycle.Q_2;
import androidx.lifecycle.ViewModel;

import channels.OverflowPolicy;

import chatdata.ChatDataHolder;

import context.CoroutineContext;

import mapping.FlowAdapter;

import repository.ChatRepository;

import scope.ViewModelScope;

import support.PagerSettings;

public final class ContactsViewModel extends ViewModel {
    public final ReadOnlyFlow state;
    public final String userId;

    /**
     * str is stored as userId and is also the chatId bound in the message query.
     */
    public ContactsViewModel(ChatRepository repository, String str) {
        this.userId = str;
        PagerSettings pagerSettings = new PagerSettings(22);
        // Each invoke of this kind-1 action builds a new query and a new paging source for the
        // same chat.
        ReportDialogAction sourceFactory = new ReportDialogAction(repository, str);
        PageLoader pageLoader = new PageLoader(new SourceFactoryWrapper(sourceFactory, null), pagerSettings);
        ViewModelScope scope = Q_2.i(this);
        DataFlow pagingFlow = pageLoader.flow;
        // Ties the paging flow to the view model's scope.
        ScopedStep scopedStep = new ScopedStep(1, null, scope);
        DataFlow builtFlow = FlowBuilders.build(new TransformedFlow(pagingFlow, scopedStep, null, 1));
        CachingStep cachingStep = new CachingStep(3, null);
        TransformedFlow cachedFlow = new TransformedFlow(builtFlow, cachingStep, null, 0);
        FlowAdapter flowAdapter = new FlowAdapter(cachedFlow);
        WrappedFlow wrappedFlow = new WrappedFlow(flowAdapter, 1);
        SuspendBlock suspendBlock = new SuspendBlock(2, null, 3);
        ChatDataHolder combined = new ChatDataHolder(suspendBlock, wrappedFlow);
        SharingStep sharingStep = new SharingStep(3, null, 0);
        // Shares the paged messages, started in the view model's scope.
        SharingSetup setup = SharingHelpers.configure(new PairedFlow(combined, sharingStep));
        SharedFlowState shared = SharingHelpers.newSharedFlow(1, setup.bufferCapacity, (OverflowPolicy) setup.overflowPolicy);
        CoroutineContext sharingContext = (CoroutineContext) setup.context;
        DataFlow upstream = (DataFlow) setup.upstream;
        Symbol noValue = SharingHelpers.NO_VALUE;
        StartPolicy eagerly = StartPolicies.EAGERLY;
        StartPolicy lazily = StartPolicies.LAZILY;
        LaunchMode launchMode;
        // The launch mode depends only on whether the chosen policy equals EAGERLY. With LAZILY it
        // is UNDISPATCHED.
        if (lazily.equals(eagerly)) {
            launchMode = LaunchMode.DEFAULT;
        } else {
            launchMode = LaunchMode.UNDISPATCHED;
        }
        SharingLaunchBlock launchBlock = new SharingLaunchBlock(lazily, upstream, shared, noValue, null);
        CoroutineContext coroutineContext = CoroutineBuilders.newContext(scope, sharingContext);
        BaseCoroutine coroutine;
        if (launchMode == LaunchMode.LAZY) {
            coroutine = new LazyLaunchedJob(coroutineContext, launchBlock);
        } else {
            coroutine = new LaunchedJob(coroutineContext, true);
        }
        coroutine.start(launchMode, coroutine, launchBlock);
        // Collectors only ever get the shared flow through a read-only wrapper.
        this.state = new ReadOnlyFlow(shared);
    }
}
