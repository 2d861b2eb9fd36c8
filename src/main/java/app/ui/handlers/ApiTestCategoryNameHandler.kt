/*
 * Handles a single-category result. On SUCCESS it shows a long toast naming the category. On ERROR
 * it shows an error toast with the message and logs it at debug level. Every other status is
 * ignored by the empty else branch.
 */
package app.ui.handlers

import android.widget.Toast
import app.catalog.CategoryEntity
import app.util2.Resource
import app.util2.LoadState
import app.util2.LoadState.ERROR
import app.util2.LoadState.SUCCESS
import app.util2.FragmentDialogs.showErrorToast
import app.util2.FragmentDialogs.showToast
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2

class ApiTestCategoryNameHandler(private val fragment: ApiTestFragment) : Function1<Resource<CategoryEntity>, kotlin.Unit> {

    override fun invoke(networkResult: Resource<CategoryEntity>) {
        when (networkResult.status) {
            // data!! requires SUCCESS to carry a category; a null throws NullPointerException.
            SUCCESS -> with(networkResult.data!!) {
                showToast(
                    duration = Toast.LENGTH_LONG,
                    fragment = fragment,
                    message = "Name of category is $name"
                )
            }
            ERROR -> with(networkResult) {
                showErrorToast(fragment, message!!)
                Logger2.instance.debug(message!!)
            }
            else -> {}
        }
    }
}
