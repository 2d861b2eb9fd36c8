/*
 * Binds a properties Resource to the property selector. While LOADING, the progress bar shows and
 * the property field is disabled. On any other status the bar hides and the field is enabled
 * again. SUCCESS lists every property name and selects one, and ERROR clears both the list and the
 * selection.
 */
package finder.callbacks

import android.view.View
import app.model.page.DataListWrapper
import app.property.PropertyWithGpsSource
import com.pelrotix.halo.ui.utilities.finders.FinderFragment
import app.util2.LoadState
import app.util2.Resource

/**
 * Fills the property selector and picks the selected, else the default, else the first property.
 */
class SelectStateUpdater(
    private val fragment: FinderFragment
) : Function1<Resource<DataListWrapper<PropertyWithGpsSource>>, Unit> {

    override fun invoke(propertiesState: Resource<DataListWrapper<PropertyWithGpsSource>>) {
        fragment.binding.pbRvLoading.visibility = if (propertiesState.status == LoadState.LOADING) View.VISIBLE else View.GONE
        fragment.binding.propertyField.isEnabled = propertiesState.status != LoadState.LOADING
        when (propertiesState.status) {
            LoadState.SUCCESS -> {
                // A null wrapper or a null inner list is treated as an empty list.
                val items = propertiesState.data?.data ?: emptyList()
                fragment.binding.propertySelect.setSelectValues(
                    items.map { it.name }
                )

                // Example: for items A (default) and B (selected), B is chosen. If B were not
                // selected, A would be chosen. If neither flag were set, the first item would be
                // chosen.
                var selectedProperty = items.firstOrNull { it.isSelected }
                if (selectedProperty == null) {
                    selectedProperty = items.firstOrNull { it.isDefault }
                    if (selectedProperty == null) {
                        selectedProperty = items.firstOrNull()
                    }
                }

                // An empty list gives no property, so the selection is set to an empty name, just
                // as on ERROR.
                val selectedName = selectedProperty?.name ?: ""
                fragment.binding.propertySelect.setSelectedValue(selectedName)
            }
            LoadState.ERROR -> {
                fragment.binding.propertySelect.setSelectValues(emptyList())
                fragment.binding.propertySelect.setSelectedValue("")
            }
            else -> {}
        }
    }
}
