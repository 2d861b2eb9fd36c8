package app.property.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.property.RefreshPropertyData
import com.pelrotix.halo.ui.property.PropertySettingsFragment
import kotlinx.coroutines.launch

/**
 * The settings toolbar's save action: stores the chosen wallpaper for this RV and sends the RV's
 * changes (GPS source, master hub, picture, name and details) through RefreshPropertyData. Only
 * an owner's changes are sent; the result reaches PropertySettingsUpdateObserver.
 */
class PropertySettingsMenuListener(private val fragment: PropertySettingsFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.property_settings_save) return false
        val viewModel = fragment.propertyViewModel
        val isOwner = fragment.membersViewModel.memberDetails.value?.isOwner == true
        val name = fragment.binding.rivPropertyName.inputValue
        val details = fragment.binding.detailsInput.inputValue
        fragment.wallpaperViewModel.update(fragment.propertyId)
        viewModel.viewModelScope.launch(viewModel.dispatchers.strings) {
            RefreshPropertyData(isOwner, viewModel, fragment.propertyId, name, details).run()
        }
        return true
    }
}
