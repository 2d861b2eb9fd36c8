/*
 * Reacts to a Resource result for ApiTestFragment according to its status. Loading and empty do
 * nothing. Success toasts the nickname of the first registration, and error shows an error toast
 * and logs the message.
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
class ApiTestFirstRegistrationHandler(val fragment: ApiTestFragment) :
    (Any?) -> Unit {

    override fun invoke(result: Any?) {
        with(result as Resource<*>) {
            when (status) {

                LoadState.LOADING, LoadState.EMPTY -> {
                }

                LoadState.SUCCESS -> {
                    // Expects data to be a DataListWrapper whose element 0 is a Registration. Null
                    // data, an empty list or a wrong type throws.
                    showToast(
                        1, fragment, "Name of first registration is " +
                                ((data!! as DataListWrapper<*>).data[0] as DeviceEntity.Registration).nickname
                    )
                }

                LoadState.ERROR -> {
                    // A null message on ERROR makes !! throw NullPointerException.
                    val error = message!!
                    showErrorToast(fragment, error)
                    Logger2.d(error)
                }
            }
        }
    }
}
