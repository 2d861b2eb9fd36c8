/*
 * Handles a single-channel result. SUCCESS shows the channel name as a long toast. ERROR shows the
 * message as an error toast and logs it at debug level. Other statuses fall into the empty else
 * branch and are ignored.
 */
package app.ui.handlers

import android.widget.Toast
import app.catalog.ChannelEntity
import app.util2.Resource
import app.util2.LoadState
import app.util2.LoadState.ERROR
import app.util2.LoadState.SUCCESS
import app.util2.FragmentDialogs.showErrorToast
import app.util2.FragmentDialogs.showToast
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2

class ApiTestNameHandler(private val fragment: ApiTestFragment) : Function1<Resource<ChannelEntity>, kotlin.Unit> {

    override fun invoke(networkResult: Resource<ChannelEntity>) {
        when (networkResult.status) {
            SUCCESS -> {
                // Throws NullPointerException if a SUCCESS result has null data.
                val entity = networkResult.data!!
                showToast(
                    duration = Toast.LENGTH_LONG,
                    fragment = fragment,
                    message = "Name of channel is ${entity.name}"
                )
            }
            ERROR -> with(networkResult) {
                showErrorToast(fragment, message!!)
                Logger2.instance.debug(message!!)
            }
            else -> {}
        }
    }
}
