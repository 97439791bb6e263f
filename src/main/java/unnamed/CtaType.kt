package unnamed

/** A call to action of the book page's header buttons; BookPageViewHolder turns each into its action. */
sealed class CtaType

object ReadCta : CtaType()
object PreviewCta : CtaType()
object PlaySampleCta : CtaType()
object SubscribeCta : CtaType()
object SeeRelatedTitlesCta : CtaType()
object SeeTitlesInSeriesCta : CtaType()
object PodcastSeriesDetailsCta : CtaType()
object BrandCrosslinkCta : CtaType()

/** Unlock the document with a credit; confirmUnlock asks first. */
data class UnlockCtaType(val confirmUnlock: Boolean) : CtaType()

/** No button. */
object NoCta : CtaType()
