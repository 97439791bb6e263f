package com.solvirel.app.home

/**
 * The home tab's screen as the main menu sees it: pages of content types, one of which can be
 * selected by name ("books", "audiobooks", "magazine", ...).
 */
interface HomeFragmentPager {
    fun selectContentType(contentTypeName: String)
}
