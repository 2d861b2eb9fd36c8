/*
 * Shows the members progress bar while a result is LOADING and sets it to GONE for every other
 * status, whatever type of data the result carries.
 */
package app.property.callbacks

import android.view.View
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.property.PropertySettingsFragment

class PropertySettingsLoadingObserver(private val fragment: PropertySettingsFragment) : (Resource<*>) -> Unit {
    override fun invoke(result: Resource<*>) {
        fragment.binding.pbMembers.visibility =
            if (result.status == LoadState.LOADING) View.VISIBLE else View.GONE
    }
}
