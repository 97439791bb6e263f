package unnamed

/** What the search screen tells its SearchFragmentViewModel (SearchFragmentViewModel.onAction). */
sealed interface SearchAction
