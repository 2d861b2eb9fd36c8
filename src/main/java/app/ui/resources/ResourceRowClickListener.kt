/*
 * Handles row taps. It passes the holder's current adapter position to its click callback. Then,
 * for documents only, it registers the holder's RowDownloadListener with the row's context. The
 * type test uses the resource captured when this listener was created at bind time.
 */
package app.ui.resources

import android.view.View
import app.resource.ResourceCommon
import app.resource.ResourceCommon.ResourceType
import com.pelrotix.halo.databinding.ItemResourceRowBinding

internal class ResourceRowClickListener(

    private val holder: ResourceListAdapter.ResourceRowViewHolder,
    private val resource: ResourceCommon,
    private val binding: ItemResourceRowBinding

) : View.OnClickListener {

    override fun onClick(v: View) {
        val position = holder.absoluteAdapterPosition
        holder.onPositionClick(position)

        if (resource.type == ResourceType.DOCUMENT) {
            // listen for the download progress of this document
            holder.progressListener.register(binding.rootLayout.context)
        }
    }

}
