/*
 * Renders the property list's load result. SUCCESS submits the list held inside the
 * DataListWrapper to the adapter and turns loading off. LOADING turns loading on. ERROR hides the
 * spinner and the list and shows the message, and any other status is ignored.
 */
package app.property.callbacks

import android.view.View
import app.model.page.DataListWrapper
import app.model3.UserInvitation
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.property.PropertyListFragment

class PropertyListStateObserver(private val fragment: PropertyListFragment) : (Resource<DataListWrapper<UserInvitation>>) -> Unit {
    override fun invoke(result: Resource<DataListWrapper<UserInvitation>>) {
        when (result.status) {
            LoadState.SUCCESS -> {
                // A SUCCESS result with null data changes nothing, so whatever loading state was
                // showing stays on screen.
                result.data?.let {
                    // The wrapper's inner data is the row list, so each success replaces the
                    // adapter contents.
                    fragment.userPropertiesAdapter.submitList(it.data)
                    PropertyListFragment.setLoading(fragment, false)
                }
            }
            LoadState.ERROR -> {
                // An ERROR result with no message shows an empty error text.
                val errorMessage = result.message ?: ""
                val binding = fragment.binding
                binding.pbPropertiesLoading.visibility = View.GONE
                binding.rvProperties.visibility = View.GONE
                binding.tvError.text = errorMessage
                binding.tvError.visibility = View.VISIBLE
            }
            LoadState.LOADING -> PropertyListFragment.setLoading(fragment, true)
            else -> {}
        }
    }
}
