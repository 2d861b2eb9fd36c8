/*
 * Reacts to a Boolean loading Resource. LOADING disables the property field, shows the pbRvLoading
 * progress bar and clears hasSubscription. ERROR clears hasSubscription and calls showContent.
 * SUCCESS sets hasSubscription, calls showContent, then launches FinderSearchCoroutine on the
 * finder view model's scope with its IO dispatcher. Any other status is ignored.
 */
package finder.callbacks

import android.view.View
import androidx.lifecycle.viewModelScope
import app.finder.FinderSearchCoroutine
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment.Companion.showContent
import kotlinx.coroutines.launch
import app.util2.LoadState
import app.util2.Resource

class LoadingStateHandler(
    private val fragment: FinderFragment
) : Function1<Resource<Boolean>, Unit> {

    override fun invoke(loading: Resource<Boolean>) {
        when (loading.status) {
            LoadState.LOADING -> {
                fragment.binding.propertyField.isEnabled = false
                fragment.binding.pbRvLoading.visibility = View.VISIBLE
                fragment.hasSubscription = false
            }
            LoadState.ERROR -> {
                fragment.hasSubscription = false
                fragment.showContent()
            }
            LoadState.SUCCESS -> {
                // The data is a nullable Boolean, so null and false both leave hasSubscription
                // false.
                fragment.hasSubscription = loading.data == true
                fragment.showContent()

                val model = fragment.finderViewModel
                model.viewModelScope.launch(
                    model.dispatcherProvider.io(),
                    block = FinderSearchCoroutine(model)
                )
            }
            else -> {}
        }
    }
}
