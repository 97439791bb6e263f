/*
 * Three suspend helpers: one binds a presenter and then hands its callbacks to CacheLockHolder,
 * one delegates loading to an owner, and one runs a loading callback under a timeout.
 */
package unnamed

suspend fun launchProgressPresenter(
    presenter: ProgressPresenter,
    value: Any?,
    source: ConfigSource
) {
    presenter.bind(value)
    CacheLockHolder.execute(
        PresenterCallback(presenter, 4),
        ProgressCollector(source, presenter, null, 3)
    )
}

suspend fun runLoaderOwner(
    owner: LoaderOwner,
    viewHolderRef: ViewHolderRef,
    function: Function2<Any?, Any?, Any?>
): Any? {
    return owner.load(viewHolderRef, function)
}

suspend fun showLoadingDialog(
    dialog: LoadingDialog,
    callback: LoadingCallback,
    mode: BlockingMode
) {
    try {
        // withTimeoutOrNull returns null after 1500 ms instead of throwing.
        kotlinx.coroutines.withTimeoutOrNull(
            1500L,
            LoadingTimeoutBlock(callback, null, 14)
        )
    } finally {
        // Because this runs in finally, a timeout, a cancellation or a failure all dismiss the
        // dialog, unless the mode is PreventUserInput.
        if (mode != BlockingMode.PreventUserInput) {
            dialog.dismiss()
        }
    }
}
