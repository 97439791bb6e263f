@file:JvmMultifileClass
@file:JvmName("UiUtilsKt")

package unnamed

import com.solvirel.api.models.ContentType

// The UI's shared state kept at top level of UiUtilsKt (this file is a part of that class). The
// user-bound ones (sharedHelper, sharedCache, sharedTracker) are cleared by UserManager.logout.
// A part of a multifile class cannot have @JvmField, so Java reads and writes them through the
// accessors (UiUtilsKt.setSharedHelper(null), ...).

@Volatile
var cachedInstance: DisplayHelper? = null

var sharedHelper: ContentType? = null

var sharedCache: Interest2? = null

var sharedTracker: StateTracker? = null
