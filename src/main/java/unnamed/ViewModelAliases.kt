package unnamed

/** AndroidX view model types under the names Kotlin callers use. */
typealias CreationExtras = androidx.lifecycle.viewmodel.CreationExtras

typealias ModelCreationExtras = androidx.lifecycle.viewmodel.CreationExtras

typealias ViewModelStore = androidx.lifecycle.ViewModelStore

typealias ModelStore = androidx.lifecycle.ViewModelStore

typealias ViewModelProviderLazy<VM> = androidx.lifecycle.ViewModelLazy<VM>
