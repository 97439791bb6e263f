package accountflow

import unnamed.PageName

/** Where an account flow opened with AccountFlowActivity.Builder was asked for. */
enum class AccountFlowSource(val page: PageName) {
    WAZE(PageName.SETTINGS),
}
