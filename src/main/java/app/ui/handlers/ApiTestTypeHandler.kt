/*
 * Handles a type-list result on the API test screen: success shows the name of the first type,
 * error shows the message and logs it, and other statuses are ignored.
 */
package app.ui.handlers

import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.Resource
import app.util2.LoadState as Status
import api.dto.PropertyEntity
import app.model.page.DataListWrapper

class ApiTestTypeHandler(val fragment: ApiTestFragment) : (Resource<*>?) -> Unit {
    override fun invoke(p1: Resource<*>?) {
        when (p1!!.status) {
            Status.SUCCESS -> {
                // Requires non-null data holding at least one type; an empty list makes data[0]
                // throw, and later entries are never read.
                FragmentDialogs.showMessage(1, fragment, "Name of first type is ${(p1.data!! as DataListWrapper<PropertyEntity.Type>).data[0].name}")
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
