/*
 * Handles a space list resource for the API test screen. Success toasts the first space's
 * nickname, error shows and logs the message, and other states do nothing.
 */
package app.ui.handlers

import app.entity2.SpaceEntity
import app.model.page.DataListWrapper
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.Resource
import app.util2.LoadState

class ApiTestSpaceStateHandler(

    val fragment: ApiTestFragment

) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when(resource.status) {
            // Expects a non-empty list wrapper whose first item is a SpaceEntity, as the casts and
            // index require.
            LoadState.SUCCESS -> FragmentDialogs.showToast(
                1,
                fragment,
                "Name of first space is ${((resource.data!! as DataListWrapper<*>).data[0] as SpaceEntity).nickname}"
            )
            LoadState.ERROR -> {
                FragmentDialogs.showErrorToast(fragment, resource.message!!)
                Logger2.d(resource.message)
            }
            else -> Unit
        }
    }
}
