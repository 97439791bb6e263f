/*
 * Pairs a document id with its reading progress, which may be null.
 */
package unnamed

import com.solvirel.api.models.ReadingProgress

data class ProgressWrapper(@JvmField val docId: Int, @JvmField val progress: ReadingProgress?)
