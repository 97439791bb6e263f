package unnamed

import com.solvirel.app.reader0.docs.R

/** The words before a document's byline: audiobooks "Written by", uploads "Uploaded by", episodes "From", others "By". */
enum class ContributorPrefix(@JvmField val stringRes: Int) {
    WRITTEN(R.string.contributor_prefix_written),
    UPLOADED(R.string.contributor_prefix_uploaded),
    FROM(R.string.contributor_prefix_from),
    DEFAULT(R.string.contributor_prefix_default),
}
