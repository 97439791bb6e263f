/*
 * Holds a search state flow that starts as EmptySearchState, and launches a job when it is
 * created. search publishes a new state for the query and launches a further job, but only while
 * isActive is set. setActive(true) runs an empty search, and setActive(false) launches a different
 * job instead.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

public final class SearchViewModel
{
    public final SearchRepository repository;
    public final HelpUri stateFlow;
    public boolean isActive;
    public DocumentRequest resultFilter;

    public SearchViewModel(SearchRepository repository)
    {
        repository.getClass();
        this.repository = repository;
        this.stateFlow = Outcome.wrap(EmptySearchState.INSTANCE);
        ut5 dispatcher = DispatcherProvider.dispatcher;
        CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(ScopeContextHolder.context), null, null, new SuspendBlock(this, null, 12), 3);
    }

    public final void search(String str)
    {
        str.getClass();
        // Queries made while inactive are dropped: the state does not change and no job starts.
        if (!this.isActive) {
            return;
        }
        DocumentRequest request = this.resultFilter;
        List items;
        SearchState resultState;
        // When a filter is set and its item list is empty, the state stays empty whatever the
        // query. A null filter or a null list falls through to the query check.
        if (request != null && (items = request.getItems()) != null && items.isEmpty()) {
            resultState = EmptySearchState.INSTANCE;
        } else {
            // Otherwise StringsKt.M chooses between BlankQueryState and a QuerySearchState that
            // carries the text.
            resultState = StringsKt.M(str) ? BlankQueryState.INSTANCE : new QuerySearchState(str);
        }
        HelpUri flow = this.stateFlow;
        // The new state is published before the job for str is launched.
        flow.update(null, resultState);
        
        ut5 dispatcher = DispatcherProvider.dispatcher;
        CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(ScopeContextHolder.context), null, null, new SuspendBlock(str, this, null, 13), 3);
    }

    public final void setActive(boolean active)
    {
        this.isActive = active;
        if (active) {
            // isActive is set first, so this empty search is not dropped by the check in search.
            search("");
        } else {
            ut5 dispatcher = DispatcherProvider.dispatcher;
            CoroutineLauncher.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(ScopeContextHolder.context), null, null, new SuspendActionContinuation(this, null, 28), 3);
        }
    }
}
