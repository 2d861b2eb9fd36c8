package app.property.tasks

import androidx.lifecycle.viewModelScope
import app.model3.UserInvitation
import com.pelrotix.halo.domain.property.PropertyViewModel
import kotlinx.coroutines.launch

/**
 * Deletes each given property in turn (syncProperty), on the main dispatcher because the results
 * are posted to LiveData; the list is reloaded afterwards.
 */
fun PropertyViewModel.deleteSelectedAsync(properties: List<UserInvitation>) =
    viewModelScope.launch(dispatchers.strings) {
        properties.forEach { syncProperty(it.propertyId) }
        loadAccountData()
    }
