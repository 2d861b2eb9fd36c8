/*
 * Inflates a layout with the LayoutInflater of parent's context. The adapters pass attachToRoot
 * false because RecyclerView attaches rows itself.
 */
package ui.connectivity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

object ViewInflater {

  fun inflate(parent: ViewGroup, @LayoutRes res: Int, root: ViewGroup?, attachToRoot: Boolean): View {
    val inflater = LayoutInflater.from(parent.context)
    return inflater.inflate(res, root, attachToRoot)
  }

}
