/*
 * Responds to the result of accepting the terms. It shows a spinner while loading and reports an
 * error in a formatted toast that includes the request message. On success it navigates to the
 * home screen.
 */
package halo.ui.terms

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.terms.TermsFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class TermsAcceptHandler(
    val fragment: TermsFragment
) : (Resource<*>) -> Unit {
    override fun invoke(requestState: Resource<*>) {
        fragment.binding.lsTermsLoading.visibility =
            if (requestState.status == LoadState.LOADING) View.VISIBLE else View.GONE
        when (requestState.status) {
            LoadState.ERROR -> FragmentDialogs.showFormattedToast(
                fragment,
                R.string.terms_and_conditions_accept_error,
                arrayOf(requestState.message),
                1
            )
            LoadState.SUCCESS -> {
                // This re-shows the spinner that the line above just hid for success, so it stays
                // visible while navigation to home runs.
                fragment.binding.lsTermsLoading.visibility = View.VISIBLE

                val destination = R.id.action_termsFragment_to_homeFragment
                fragment.navController.navigate(destination, null, null)
            }
            else -> {}
        }
    }
}
