/*
 * Handles a single-property result on the API test screen: success shows the property's nickname,
 * error shows the message and logs it, and any other status does nothing.
 */
package app.ui.handlers

import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.Resource
import app.util2.LoadState as Status
import api.dto.PropertyEntity

class ApiTestPropertyHandler(val fragment: ApiTestFragment) : (Resource<*>?) -> Unit {
    override fun invoke(p1: Resource<*>?) {
        // Preconditions: the resource is non-null, data is a non-null PropertyEntity on success,
        // and message is non-null on error; otherwise this throws.
        when (p1!!.status) {
            Status.SUCCESS -> {
                FragmentDialogs.showMessage(1, fragment, "Name of property is ${(p1.data!! as PropertyEntity).nickname}")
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
