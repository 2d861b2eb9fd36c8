/*
 * Handles the result of a category list request on ApiTestFragment. On success it shows a long
 * toast with the first category's name. On error it shows the message as an error toast and then
 * logs it at debug level. Any other status does nothing.
 */
package app.ui.handlers

import android.widget.Toast
import app.catalog.CategoryEntity
import app.model.page.DataListWrapper
import app.util2.Resource
import app.util2.LoadState
import app.util2.LoadState.ERROR
import app.util2.LoadState.SUCCESS
import app.util2.FragmentDialogs.showErrorToast
import app.util2.FragmentDialogs.showToast
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2

class ApiTestCategoryHandler(private val fragment: ApiTestFragment) : Function1<Resource<DataListWrapper<CategoryEntity>>, kotlin.Unit> {

    override fun invoke(networkResult: Resource<DataListWrapper<CategoryEntity>>) {
        when (networkResult.status) {
            SUCCESS -> {
                // data!! throws if a SUCCESS result carries no data, and data[0] throws
                // IndexOutOfBoundsException when the list is empty.
                with(networkResult.data!!) {
                    showToast(
                        duration = Toast.LENGTH_LONG,
                        fragment = fragment,
                        message = "Name of first category is ${data[0].name}"
                    )
                }
            }
            ERROR -> with(networkResult) {
                // The message is read with !! twice. A null message throws before the toast, so
                // nothing is logged.
                showErrorToast(fragment, message!!)
                Logger2.instance.debug(message!!)
            }
            else -> {}
        }
    }
}
