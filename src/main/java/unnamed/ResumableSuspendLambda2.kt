/*
 * Suspend loaders for AccountPageViewModel, each running one of the view model's use cases through
 * SuspendCalls.execute with a fixed request or query object. The first four return the raw result.
 * The last three cast the result to a flow and pass it to ContentHelper.collectFlow with a
 * collector bound to the view model.
 */
package unnamed

suspend fun loadAccountPage(viewModel: AccountPageViewModel): Any? {
    return SuspendCalls.execute(
        viewModel.pageViewUseCase,
        AccountPageRequest()
    )
}

suspend fun loadAudioPlayerPage(viewModel: AccountPageViewModel): Any? {
    return SuspendCalls.execute(
        viewModel.audioPlayerUseCase,
        AudioPlayerRequest()
    )
}

suspend fun loadCurrentDocument(viewModel: AccountPageViewModel): Any? {
    return SuspendCalls.execute(
        viewModel.currentDocumentUseCase,
        CurrentDocumentRequest()
    )
}

suspend fun loadPaymentFilter(viewModel: AccountPageViewModel): Any? {
    return SuspendCalls.execute(
        viewModel.filterUseCase,
        FlowFilter
    )
}

suspend fun loadMappedFlow(viewModel: AccountPageViewModel) {
    val flow = SuspendCalls.execute(
        viewModel.mappedFlowUseCase,
        FlowMapper
    ) as DataFlow
    // Uses index 8 here and 9 in loadStatusFlow; both share AccountPageFlowCollector and are told
    // apart by its last argument (0 or 1).
    ContentHelper.collectFlow(
        IndexedFlow(flow, 8),
        AccountPageFlowCollector(viewModel, null, 0)
    )
}

suspend fun loadSubmittedFlow(viewModel: AccountPageViewModel) {
    // Here the result is a SubmittedFlowResult whose flow field is collected directly, without
    // IndexedFlow wrapping. Any other result type throws ClassCastException.
    val flow = (SuspendCalls.execute(
        viewModel.submittedFlowUseCase,
        SubmittedFlowQuery
    ) as SubmittedFlowResult).flow
    ContentHelper.collectFlow(
        flow,
        SubmittedFlowCollector(viewModel, null, 1)
    )
}

suspend fun loadStatusFlow(viewModel: AccountPageViewModel) {
    val flow = SuspendCalls.execute(
        viewModel.statusFlowUseCase,
        StatusFlowMapper
    ) as DataFlow
    ContentHelper.collectFlow(
        IndexedFlow(flow, 9),
        AccountPageFlowCollector(viewModel, null, 1)
    )
}
