/*
 * Handles a Resource result for ApiTestFragment by status. Loading and empty are ignored. Success
 * toasts the name of a single manufacturer, and error shows an error toast and logs the message.
 */
package app.ui.handlers

import tv.DeviceEntity
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2
import app.util2.Resource
import app.util2.LoadState
import app.util2.FragmentDialogs.showErrorToast
import app.util2.FragmentDialogs.showToast

/**
 *
 * Response handler for [ApiTestFragment]
 *
 */
class ApiTestManufacturerByIdHandler(val fragment: ApiTestFragment) :
    (Any?) -> Unit {

    override fun invoke(result: Any?) {
        with(result as Resource<*>) {
            when (status) {

                LoadState.LOADING, LoadState.EMPTY -> {
                }

                LoadState.SUCCESS -> {
                    // Unlike the list handlers, data is cast directly to one Manufacturer. Null
                    // data or any other type throws here.
                    showToast(
                        1, fragment, "Name of manufacturer with id = 1 is " +
                                (data!! as DeviceEntity.Manufacturer).name
                    )
                }

                LoadState.ERROR -> {
                    // If ERROR arrives with a null message, !! throws.
                    val error = message!!
                    showErrorToast(fragment, error)
                    Logger2.d(error)
                }
            }
        }
    }
}
