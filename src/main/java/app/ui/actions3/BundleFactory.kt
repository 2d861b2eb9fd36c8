package app.ui.actions3

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds navigation arguments from key/value pairs, leaving out the empty slots of the array. */
object BundleFactory {
    fun create(vararg pairs: Pair<String, Any?>?): Bundle = bundleOf(*pairs.filterNotNull().toTypedArray())
}
