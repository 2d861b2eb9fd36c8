/*
 * Updates a list row's progress indicator from download broadcasts, acting only on events whose id
 * equals the holder's current resourceId. Finish and failure hide the indicator, and progress
 * shows it.
 */
package app.ui.resources

import android.view.View
import download.ResourceDownloadReceiver

class RowDownloadListener(private val holder: ResourceListAdapter.ResourceRowViewHolder) :
    ResourceDownloadReceiver() {

    override fun onResourceDownloaded(resourceId: String, fileName: String, filePath: String) {
        if (holder.resourceId == resourceId) {
            // on document download, make the progress indicator disappear
            holder.binding.progressIndicator.visibility = View.GONE
        }
    }

    override fun onDownloadFailed(resourceId: String, message: String) {
        if (holder.resourceId == resourceId) {
            // on document download fail, make the progress indicator disappear
            holder.binding.progressIndicator.visibility = View.GONE
        }
    }

    override fun onDownloadProgress(resourceId: String, bytesDownloaded: Long, totalBytes: Long) {
        if (holder.resourceId != resourceId) return
        holder.binding.progressIndicator.visibility = View.VISIBLE
        if(totalBytes >= 0) {
            // The percentage is the truncated ratio: 300 of 1200 bytes gives 25. A negative total
            // skips this, leaving the indicator visible with no new value.
            val progress = ((bytesDownloaded.toDouble() / totalBytes) * 100).toInt()
            holder.binding.progressIndicator.setProgressCompat(progress, true)
        }
    }

}
