/*
 * Suspend lambda of arity 7. Its invokeSuspend packs the page state, options, callbacks and three
 * flags held in its fields into one ScreenState, so those fields must be assigned before it runs.
 */
package unnamed;

public final class BuildResultCoroutine extends m3h implements SevenArgFunction {
    public boolean hasMore;
    public boolean isRefreshing;
    public OptionList options;
    public ActionCallbacks callbacks;
    public boolean isLoading;

    public DocumentRef pageState;

    public BuildResultCoroutine(Continuation2 continuation2) {
        super(7, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DocumentRef documentRef = this.pageState;
        OptionList playbackSpeedUiItems = this.options;
        ActionCallbacks playbackSpeedCallbacks = this.callbacks;
        boolean hasMoreItems = this.hasMore;
        boolean isInfoSheetOpen = this.isLoading;
        boolean isSupportIntercomSupported = this.isRefreshing;
        CoroutineMarker coroutineSuspended = CoroutineMarker.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The argument order differs from the field order: hasMore, isLoading and isRefreshing go
        // before callbacks.
        return new ScreenState(documentRef, playbackSpeedUiItems, hasMoreItems, isInfoSheetOpen, isSupportIntercomSupported, playbackSpeedCallbacks);
    }
}
