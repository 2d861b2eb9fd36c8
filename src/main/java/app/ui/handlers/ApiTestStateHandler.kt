/*
 * Handles a property-list result on the API test screen: success shows the nickname of the first
 * property in the list, error shows the message and logs it, and any other status is ignored.
 */
package app.ui.handlers

import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import app.alerts.PropertyDomain
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.Resource
import app.util2.LoadState as Status
import app.model.page.DataListWrapper

class ApiTestStateHandler(val fragment: ApiTestFragment) : (Resource<*>?) -> Unit {
    override fun invoke(p1: Resource<*>?) {
        when (p1!!.status) {
            Status.SUCCESS -> {
                // The list must hold at least one entry, or data[0] throws; only the first entry
                // is read, however many the list holds.
                val message = "Name of first property is ${(p1.data!! as DataListWrapper<PropertyDomain>).data[0].nickname}"
                FragmentDialogs.showMessage(1, fragment, message)
            }
            Status.ERROR -> {
                val errorMessage = p1.message!!
                FragmentDialogs.showError(fragment, errorMessage)
                Logger2.d(errorMessage)
            }
            else -> {
            }
        }
    }
}
