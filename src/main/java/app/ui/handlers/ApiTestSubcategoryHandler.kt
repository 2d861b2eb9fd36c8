/*
 * Handles a subcategory list result for ApiTestFragment. On success it toasts the first
 * subcategory's name for a long duration. On error it shows an error toast and logs the message at
 * debug level. Any other status is ignored.
 */
package app.ui.handlers

import android.widget.Toast
import app.catalog.SubcategoryEntity
import app.model.page.DataListWrapper
import app.util2.Resource
import app.util2.LoadState
import app.util2.LoadState.ERROR
import app.util2.LoadState.SUCCESS
import app.util2.FragmentDialogs.showErrorToast
import app.util2.FragmentDialogs.showToast
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2

class ApiTestSubcategoryHandler(private val fragment: ApiTestFragment) : Function1<Resource<DataListWrapper<SubcategoryEntity>>, kotlin.Unit> {

    override fun invoke(subcategories: Resource<DataListWrapper<SubcategoryEntity>>) {
        when (subcategories.status) {
            SUCCESS -> {
                // A null data field throws at !!, and an empty list throws at data[0].
                with(subcategories.data!!) {
                    showToast(
                        duration = Toast.LENGTH_LONG,
                        fragment = fragment,
                        message = "Name first subcategory is ${data[0].name}"
                    )
                }
            }
            ERROR -> with(subcategories) {
                showErrorToast(fragment, message!!)
                Logger2.instance.debug(message!!)
            }
            else -> {}
        }
    }
}
