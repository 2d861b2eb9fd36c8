/*
 * Handles a single-item result for ApiTestFragment. SUCCESS shows the item's name in a long toast.
 * ERROR shows an error toast and logs the message at debug level. Any other status does nothing.
 */
package app.ui.handlers

import android.widget.Toast
import app.catalog.ItemEntity
import app.util2.Resource
import app.util2.LoadState
import app.util2.LoadState.ERROR
import app.util2.LoadState.SUCCESS
import app.util2.FragmentDialogs.showErrorToast
import app.util2.FragmentDialogs.showToast
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2

class ApiTestItemHandler(private val fragment: ApiTestFragment) : Function1<Resource<ItemEntity>, kotlin.Unit> {

    override fun invoke(networkResult: Resource<ItemEntity>) {
        when (networkResult.status) {
            SUCCESS -> {
                // !! turns a SUCCESS without data into a NullPointerException.
                val entity = networkResult.data!!
                showToast(duration = Toast.LENGTH_LONG, fragment = fragment, message = "Name of item is ${entity.name}")
            }
            ERROR -> with(networkResult) {
                showErrorToast(fragment, message!!)
                Logger2.instance.debug(message!!)
            }
            else -> {}
        }
    }
}
