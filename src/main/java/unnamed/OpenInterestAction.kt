package unnamed

import com.solvirel.api.models.Interest

/** The user asked to open an interest's page (a tap on an interest of a module row). */
class OpenInterestAction(@JvmField val interest: Interest) : ItemAction
