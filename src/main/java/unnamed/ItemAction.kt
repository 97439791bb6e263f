package unnamed

/**
 * Something the user asked for on a row of a module list (create a list, sign in, open an
 * interest, act on documents...), handed to the screen through ActionNotifier.notifyItemAction.
 * Each action is its own class; the screen handles the ones it knows by type.
 */
interface ItemAction
