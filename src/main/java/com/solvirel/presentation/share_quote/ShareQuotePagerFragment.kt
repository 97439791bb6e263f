package com.solvirel.presentation.share_quote

import androidx.fragment.app.Fragment

/**
 * The share-quote screen's content (ShareQuoteActivity), which hands it the launching intent's
 * extras as its arguments. Its image and text tabs (ShareQuoteImageTabFragment and
 * ShareQuoteTextTabFragment, which close the screen once the quote is shared) exist nowhere, so it
 * shows no tabs.
 */
class ShareQuotePagerFragment : Fragment()
