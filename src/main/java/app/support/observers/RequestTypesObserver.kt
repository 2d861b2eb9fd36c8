/*
 * Observes the list of support request types. The spinner shows while loading, and the type
 * selector is hidden while loading or before any resource arrives. On success, the selector gets
 * the type names, or an empty list if data is null, and a fixed default type is preselected. On
 * error, the message is shown as a toast.
 */
package app.support.observers

import android.view.View
import com.pelrotix.halo.ui.support.SupportFragment
import app.model.page.DataListWrapper
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import support.ticket.SupportRequestType

class RequestTypesObserver(private val fragment: SupportFragment) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        val result = data as Resource<*>?
        with(fragment.binding) {
            lsLoading.visibility = if (result?.status == LoadState.LOADING) View.VISIBLE else View.GONE
            rsvRequestType.visibility = if (result?.status == LoadState.LOADING || result?.status == null)
                View.GONE else View.VISIBLE
            when (result?.status) {
                LoadState.SUCCESS -> {
                    (result.data as DataListWrapper<SupportRequestType>?)?.data.let {
                        rsvRequestType.selectValues = it?.map { type -> type.name } ?: listOf()
                        // If no type matches the literal, nothing is preselected and no form is
                        // requested.
                        it?.find { type -> type.name == "Report a system problem" }?.name?.let { name ->
                            rsvRequestType.selectedValue = name
                            // This is the same call TypeSelectionListener makes, so the default
                            // and a manual pick load the form the same way.
                            fragment.selectRequestType(name)
                        }
                    }
                }
                LoadState.ERROR -> {
                    val message = result.message ?: ""
                    FragmentDialogs.showToast(1, fragment, message)
                }
                else -> {}
            }
        }
    }
}
