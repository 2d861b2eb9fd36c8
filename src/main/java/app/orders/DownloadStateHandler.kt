/*
 * Reacts to each state of a PDF download. The progress indicator shows only while loading. On
 * success the file is opened or shared according to the fragment's exportAction, which the menu
 * listener sets before the download starts. After a success with a file, or after an error,
 * exportAction goes back to NONE. Failures, a missing file and the lack of any app that can handle
 * the intent are each reported with a toast.
 */
package app.orders

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.orderhistory.OrderDetailsFragment
import java.io.File
import app.util2.LoadState
import app.util2.Resource
import app.util2.showFormattedToast

/**
 * This class handles the file download and share actions.
 */
internal class DownloadStateHandler(private val fragment: OrderDetailsFragment) : (Resource<File>) -> Unit {
    override fun invoke(resource: Resource<File>) {
        fragment.binding
            .cpiDownload
            .visibility = if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE

        val status = resource.status
        when (status) {
            LoadState.SUCCESS -> {
                resource.data?.also { file ->
                    val uri = FileProvider.getUriForFile(
                        fragment.requireContext(), fragment.requireContext().packageName + ".fileprovider",
                        file,
                    )

                    uri?.also {
                        when (fragment.exportAction) {
                            OrderExportAction.DOWNLOAD -> {
                                // The read and write grants let the viewing app open the content
                                // URI without needing its own storage access.
                                Intent(Intent.ACTION_VIEW, uri).also {
                                    it.addFlags(
                                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    )

                                    try {
                                        fragment.startActivity(it)
                                    } catch (e: ActivityNotFoundException) {
                                        fragment.showFormattedToast(R.string.order_details_no_app)
                                    }
                                }
                            }
                            OrderExportAction.SHARE -> {
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.type = "application/pdf"
                                intent.putExtra(Intent.EXTRA_STREAM, uri)

                                try {
                                    // A chooser with no title lets the user pick the receiving app
                                    // each time.
                                    fragment.startActivity(Intent.createChooser(intent, null))
                                } catch (e: ActivityNotFoundException) {
                                    fragment.showFormattedToast(R.string.order_details_no_app)
                                }
                            }
                            else -> {
                                // OrderExportAction.NONE
                            }
                        }
                    }

                    // After the reset, a later success delivered for the same file opens or shares
                    // nothing unless a menu action is chosen again.
                    fragment.exportAction = OrderExportAction.NONE
                } ?: fragment.showFormattedToast(R.string.order_details_download_error, "")
            }
            LoadState.ERROR -> {
                fragment.run {
                    showFormattedToast(R.string.order_details_download_error, resource.message)
                    exportAction = OrderExportAction.NONE
                }
            }
            else -> {
                // loading only toggles the progress indicator above
            }
        }
    }
}
