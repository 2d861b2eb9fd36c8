/*
 * Gson model of a property returned by the API, with nested registrations, spaces and users each
 * wrapped in a DataListWrapper.
 */
package api.dto

import app.entity2.SpaceEntity
import app.model.page.DataListWrapper
import app.user.UserEntity
import com.google.gson.annotations.SerializedName

/**
 * The type object and all three nested lists are nullable, so code reading them must handle
 * responses that leave them out.
 */
data class PropertyEntity(
    @SerializedName("id") val id: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("property_type_id") val typeId: Int?,
    @SerializedName("display_order") val displayOrder: Float,
    @SerializedName("details") val details: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("registrations") val registrationList: DataListWrapper<RegistrationEntity>?,
    @SerializedName("type") val type: Type?,
    @SerializedName("spaces") val spacesList: DataListWrapper<SpaceEntity>?,
    @SerializedName("users") val usersList: DataListWrapper<UserEntity>?
) {
    /**
     * Property type descriptor read from the "type" key, with an integer id, a name and a
     * description.
     */
    data class Type(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String
    )
}
