package unnamed

/** Where a module screen's content stands, under the name the explore screen uses (see [ModuleLoadState]). */
typealias ModuleContentState = ModuleLoadState
