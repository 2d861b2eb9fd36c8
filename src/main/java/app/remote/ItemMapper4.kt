package app.remote

import app.alerts.RegistrationDomain
import api.dto.RegistrationEntity
import mapper.toDetailsModel

/**
 * Null input yields null; otherwise the registration maps through toDetailsModel.
 */
object ItemMapper4 : (RegistrationEntity?) -> RegistrationDomain? {
    override fun invoke(item: RegistrationEntity?) = item?.toDetailsModel()
}
