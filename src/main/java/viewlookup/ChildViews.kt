package viewlookup

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view lookups of the screens that bind their layouts by hand. */
object ChildViews {
    /** The view with [id] under [root], or null when the layout has none. */
    fun find(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
