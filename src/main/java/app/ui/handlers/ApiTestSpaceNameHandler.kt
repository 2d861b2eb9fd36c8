/*
 * Handles a single space resource. Success toasts the space's nickname, error shows and logs the
 * message, and other states do nothing.
 */
package app.ui.handlers

import app.entity2.SpaceEntity
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.Resource
import app.util2.LoadState

class ApiTestSpaceNameHandler(

    val fragment: ApiTestFragment

) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
        when(resource.status) {
            // Here data is one SpaceEntity, not a list wrapper.
            LoadState.SUCCESS -> FragmentDialogs.showToast(1, fragment, "Name of space is ${(resource.data!! as SpaceEntity).nickname}")
            LoadState.ERROR -> {
                FragmentDialogs.showErrorToast(fragment, resource.message!!)
                Logger2.d(resource.message)
            }
            else -> Unit
        }
    }
}
