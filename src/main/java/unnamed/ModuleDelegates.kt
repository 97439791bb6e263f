package unnamed

import androidx.fragment.app.Fragment

/**
 * The row handlers of a module feed that are in the build. ErrorHandler.createDelegates (the full
 * list, about 60 handlers) stays out of the build until its handler classes exist (README).
 */
object ModuleDelegates {
    @JvmStatic
    fun createDelegates(fragment: Fragment, notifier: ActionNotifier): Array<ItemDelegate> = arrayOf(
        CarouselModuleHandler(fragment, notifier),
        InterestModuleHandler(fragment, notifier),
        CollectionCarouselModuleHandler(fragment, notifier),
        EmptyStateModuleHandler(fragment, notifier),
        ContentEducationPromoModule(fragment, notifier),
        *LibraryListItemHandler.createAll(fragment, notifier).toTypedArray(),
        CollectionListItemBinder(fragment, notifier),
        AvailableSoonCarouselHandler(fragment, notifier),
        HeroListModuleHandler(fragment, notifier),
        ArticleReaderModuleHandler(fragment, notifier),
        PromoSubscriptionModuleHandler(fragment, notifier),
        ArticlePublicationListModuleHandler(fragment, notifier),
    )
}
