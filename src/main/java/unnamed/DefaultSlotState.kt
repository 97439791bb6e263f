package unnamed

/**
 * [SlotState] created with -1 and both flags off.
 */
internal class DefaultSlotState : SlotState(-1, false, false)
