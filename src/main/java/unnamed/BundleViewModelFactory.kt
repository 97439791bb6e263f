package unnamed

/** A view model factory handing the fragment's arguments to the view model's SavedStateHandle (see BundleArgs). */
typealias BundleViewModelFactory = BundleArgs
