/*
 * Handles a channel resource for the API test screen. Success toasts the first channel's name,
 * error shows and logs the message, and other states do nothing.
 */
package app.ui.handlers

import app.catalog.ChannelEntity
import app.model.page.DataListWrapper
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.Resource
import app.util2.LoadState

class ApiTestChannelStateHandler(

    val fragment: ApiTestFragment

) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when(resource.status) {
            // Needs a non-empty list wrapper whose first item is a ChannelEntity, or the cast or
            // index throws.
            LoadState.SUCCESS -> FragmentDialogs.showToast(1, fragment,
                "Name of first channel is ${((resource.data!! as DataListWrapper<*>).data[0] as ChannelEntity).name}"
            )
            LoadState.ERROR -> {
                FragmentDialogs.showErrorToast(fragment, resource.message!!)
                Logger2.d(resource.message)
            }
            else -> Unit
        }
    }
}
