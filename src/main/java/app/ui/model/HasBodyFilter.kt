/*
 * Passes only settings entities that have a non-null registration.
 */
package app.ui.model

import api.dto.DeviceAlertSettingsEntity

internal object HasBodyFilter : (DeviceAlertSettingsEntity) -> Boolean {

    override fun invoke(it: DeviceAlertSettingsEntity) = it.registration != null
}
