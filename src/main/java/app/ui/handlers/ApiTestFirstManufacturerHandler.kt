/*
 * Reacts to a Resource result for ApiTestFragment according to its status. Loading and empty are
 * ignored. Success toasts the name of the first manufacturer in the list, and error shows an error
 * toast and logs the message.
 */
package app.ui.handlers

import tv.DeviceEntity
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2
import app.util2.Resource
import app.util2.LoadState
import app.util2.FragmentDialogs.showErrorToast
import app.util2.FragmentDialogs.showToast
import app.model.page.DataListWrapper

/**
 *
 * Response handler for [ApiTestFragment]
 *
 */
class ApiTestFirstManufacturerHandler(val fragment: ApiTestFragment) :
    (Any?) -> Unit {

    override fun invoke(result: Any?) {
        with(result as Resource<*>) {
            when (status) {

                LoadState.LOADING, LoadState.EMPTY -> {
                }

                LoadState.SUCCESS -> {
                    // Assumes data is a DataListWrapper whose element 0 is a Manufacturer. Null
                    // data, an empty list or another element type throws.
                    showToast(
                        1, fragment, "Name of first manufacturer is  " +
                                ((data!! as DataListWrapper<*>).data[0] as DeviceEntity.Manufacturer).name
                    )
                }

                LoadState.ERROR -> {
                    // On ERROR the message must be non-null, or !! throws before anything is
                    // shown.
                    val error = message!!
                    showErrorToast(fragment, error)
                    Logger2.d(error)
                }
            }
        }
    }
}
