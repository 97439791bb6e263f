package unnamed

import android.content.Context
import java.io.File

/** Where downloaded documents are kept: one file per document id. */
object StoragePaths {
    @JvmStatic
    fun documentsDir(context: Context): File = File(context.filesDir, "documents").apply { mkdirs() }
}
