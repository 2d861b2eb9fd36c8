/*
 * Observes a delete result, showing the spinner for both loading and success and hiding it
 * otherwise. On error it shows the message as a toast, or an empty one if there is none, then
 * clears deleteResult to null.
 */
package app.support.observers

import android.view.View
import com.pelrotix.halo.ui.support.SupportFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class LoadingErrorObserver(private val fragment: SupportFragment) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        val result = data as Resource<*>?
        fragment.binding.lsLoading.visibility = if (result?.status == LoadState.LOADING || result?.status == LoadState.SUCCESS)
            View.VISIBLE else View.GONE
        // delete error
        if (result?.status == LoadState.ERROR) {
            val message = result.message
            FragmentDialogs.showToast(1, fragment, message ?: "")
            with(fragment) {
                viewModel.deleteResult.value = null
            }
        }
    }
}
