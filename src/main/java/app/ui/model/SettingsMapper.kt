/*
 * Turns a settings entity into its domain form, copying id, order and alert flag. The registration
 * is converted only when present and is otherwise null.
 */
package app.ui.model

import api.dto.DeviceAlertSettingsEntity
import app.alerts.DeviceAlertSettingsDomain
import mapper.toDetailsModel

internal object SettingsMapper : (DeviceAlertSettingsEntity) -> DeviceAlertSettingsDomain {

    override fun invoke(it: DeviceAlertSettingsEntity) = DeviceAlertSettingsDomain(
        it.id,
        it.displayOrder,
        it.alerted,
        it.registration?.toDetailsModel()
    )
}
