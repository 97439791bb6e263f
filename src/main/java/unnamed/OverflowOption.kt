package unnamed

/**
 * The options of a document row's overflow menu in a module list. Screens tell them apart by
 * ordinal (the library: REMOVE_FROM_LIBRARY unsaves, MORE_ACTIONS opens the document's actions,
 * TOGGLE_FINISHED rebuilds the list), so the order is part of the contract.
 */
enum class OverflowOption {
    SHARE,
    DOWNLOAD,
    ADD_TO_LIST,
    REMOVE_FROM_LIBRARY,
    VIEW_DETAILS,
    MORE_ACTIONS,
    TOGGLE_FINISHED,
}
