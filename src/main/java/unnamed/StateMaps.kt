package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf

/** View states kept as bundles. */
object StateMaps {
    @JvmStatic
    fun of(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
