package app.settings.callbacks

import app.attribute.CustomAttributeEntity
import app.util2.LoadState
import app.util2.Resource
import com.pelrotix.halo.ui.settings.AccountSettingsFragment

/**
 * Shows the account's stored localization preference (the custom attribute's value) in the current
 * locale line once it has loaded; loading and errors leave the line as it is.
 */
class CurrentLocaleBinder(
    private val fragment: AccountSettingsFragment
) : (Resource<CustomAttributeEntity>) -> Unit {
    override fun invoke(resource: Resource<CustomAttributeEntity>) {
        if (resource.status == LoadState.SUCCESS) {
            resource.data?.let { fragment.binding.tvCurrentLocale.text = it.value }
        }
    }
}
