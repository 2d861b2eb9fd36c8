package app.settings.callbacks

import android.view.View
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.LinkedAccountsFragment

/**
 * Linking or unlinking failed: the spinner stops and a toast says so, with the server's message
 * when it gave one.
 */
class LinkedAccountErrorHandler(
    private val fragment: LinkedAccountsFragment
) : (Resource<String>) -> Unit {
    override fun invoke(resource: Resource<String>) {
        if (resource.status != LoadState.ERROR) return
        fragment.binding.progress.visibility = View.INVISIBLE
        FragmentDialogs.showFormattedToast(fragment, R.string.linked_account_error, arrayOf(resource.message.orEmpty()), 1)
    }
}
