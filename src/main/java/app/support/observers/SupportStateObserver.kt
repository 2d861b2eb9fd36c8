/*
 * Observes the submission result. The spinner shows only during loading. Success navigates to the
 * result screen, whose back handler returns to home. On error, a fixed attachment-failure message
 * is replaced by a localized string, and any other message is shown as is, or empty if null.
 */
package app.support.observers

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.support.SupportFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class SupportStateObserver(private val fragment: SupportFragment) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        val res = data as Resource<*>?
        fragment.binding.lsLoading.visibility = if (res?.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (res?.status) {
            LoadState.SUCCESS -> {
                fragment.navController.value.navigate(R.id.action_supportFragment_to_supportResultFragment, null, null)
            }
            LoadState.ERROR -> {
                val msg = res.message
                val fragment = fragment
                if (msg == "ERROR_ATTACHMENTS_NOT_CREATED") {
                    FragmentDialogs.showFormattedToast(fragment, R.string.support_attachments_cant_load, arrayOf<Any>(), 1)
                } else {
                    FragmentDialogs.showToast(1, fragment, msg ?: "")
                }
            }
            else -> {}
        }
    }
}
