package app.ui.handlers

import tv.DeviceEntity
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import logging.Logger2
import app.util2.Resource
import app.util2.showErrorToast
import app.util2.showToast
import app.model.page.DataListWrapper

/**
 *
 * Response handler for [ApiTestFragment]
 *
 */
class ApiTestFirstTypeHandler(val fragment: ApiTestFragment) :
    (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // result must be a Resource, or the cast throws.
        with(result as Resource<*>) {
            when (status) {

                Resource.Status.LOADING -> {
                }

                Resource.Status.SUCCESS -> {
                    // SUCCESS needs a non-empty DataListWrapper whose first item is a Type2. An
                    // empty list throws at index 0.
                    showToast(
                        1, fragment, "Name of first type is " +
                                ((data!! as DataListWrapper<*>).data[0] as DeviceEntity.Type2).name
                    )
                }

                Resource.Status.ERROR -> {
                    // ERROR needs a non-null message, or the assertion throws.
                    val error = message!!
                    showErrorToast(fragment, error)
                    Logger2.d(error)
                }
            }
        }
    }
}
