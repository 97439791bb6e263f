/*
 * Header item data holding a document reference, a trial length in days and a trial type.
 */
package unnamed

data class HeaderSubscribeFromPremiumDocumentAudiobookWithTrial(
    val thumbnailData: DocumentRef,
    val trialDaysCount: Int,
    val trialType: TrialType,
) : HeaderItem()
