/*
 * Handles a download-info result. On success with data, it starts ResourceDownloaderService as a
 * foreground service, passing the id, url and name as extras. On error, it shows the message in a
 * dialog. After either outcome it clears resourceItemState by posting null. Null results and any
 * other status do nothing.
 */
package app.resources.callbacks

import android.content.Intent
import com.pelrotix.halo.services.resources.ResourceDownloaderService
import com.pelrotix.halo.ui.resources.ResourcesFragment2
import app.resource.ResourceDownloadInfo
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class DownloadStateHandler(
    private val fragment: ResourcesFragment2
) : (Resource<*>?) -> Unit {
    override fun invoke(resource: Resource<*>?) {
        when {
            ((resource?.status == LoadState.SUCCESS) && (resource.data != null)) -> {
                val context = fragment.requireContext()
                context.startForegroundService(Intent(context, ResourceDownloaderService::class.java).apply {
                    puttingExtras(resource.data as ResourceDownloadInfo)
                })

                // postValue delivers on the main thread later, so observers see null only after
                // this call has returned.
                fragment.viewModel.resourceItemState.postValue(null)
            }
            resource?.status == LoadState.ERROR -> {
                FragmentDialogs.showMessage(1, fragment, resource.message)
                fragment.viewModel.resourceItemState.postValue(null)
            }
        }
    }

    /**
     * The service can read these values only through these exact key strings.
     */
    private fun Intent.puttingExtras(resourceDownloadInfo: ResourceDownloadInfo) {
        putExtra("EXTRA_RESOURCE_ID", resourceDownloadInfo.id)
        putExtra("EXTRA_RESOURCE_URL", resourceDownloadInfo.url)
        putExtra("EXTRA_RESOURCE_NAME", resourceDownloadInfo.name)
    }

}
