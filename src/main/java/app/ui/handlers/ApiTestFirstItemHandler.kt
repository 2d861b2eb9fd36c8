/*
 * Shows the name of the first item from an item list result as a long toast. An ERROR result is
 * shown as an error toast and then logged at debug level. Other statuses are ignored.
 */
package app.ui.handlers

import android.widget.Toast
import app.catalog.ItemEntity
import app.model.page.DataListWrapper
import app.util2.Resource
import app.util2.LoadState
import app.util2.LoadState.ERROR
import app.util2.LoadState.SUCCESS
import app.util2.FragmentDialogs.showErrorToast
import app.util2.FragmentDialogs.showToast
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2

class ApiTestFirstItemHandler(private val fragment: ApiTestFragment) : Function1<Resource<DataListWrapper<ItemEntity>>, kotlin.Unit> {

    override fun invoke(networkResult: Resource<DataListWrapper<ItemEntity>>) {
        when (networkResult.status) {
            SUCCESS -> {
                // Needs non-null data and at least one element. An empty list throws
                // IndexOutOfBoundsException at data[0].
                with(networkResult.data!!) {
                    showToast(
                        duration = Toast.LENGTH_LONG,
                        fragment = fragment,
                        message = "Name of first item is ${data[0].name}"
                    )
                }
            }
            ERROR -> with(networkResult) {
                // The toast is shown before the log call, so both use the same message, and a null
                // message throws at the first !!.
                showErrorToast(fragment, message!!)
                Logger2.instance.debug(message!!)
            }
            else -> {}
        }
    }
}
