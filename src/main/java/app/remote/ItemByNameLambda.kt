package app.remote

import api.dto.RegistrationEntity
import app.model.page.DataListWrapper

/**
 * Picks from a registration list the one whose id is key; null when the list is missing or
 * holds no such registration.
 */
class ItemByNameLambda(private val key: String) : (DataListWrapper<RegistrationEntity>?) -> RegistrationEntity? {
    override fun invoke(list: DataListWrapper<RegistrationEntity>?) = list?.data?.firstOrNull { it.id == key }
}
