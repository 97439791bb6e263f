package unnamed

/** The library's bulk edit bar: the action mode started for it (finish() ends it, invalidate() redraws it). */
typealias BulkEditMode = androidx.appcompat.view.ActionMode
