/*
 * Gson-mapped registration with mutable fields whose children are wrapped lists of further
 * registrations, with an optional variant and parent.
 */
package api.dto

import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName
import tv.DeviceEntity

data class RegistrationEntity (
    @SerializedName("id") var id: String,
    @SerializedName("identifier") var identifier: String,
    @SerializedName("nickname") var nickname: String,
    @SerializedName("display_order") var displayOrder: Float,
    @SerializedName("children") var children: DataListWrapper<RegistrationEntity>?,
    @SerializedName("variant") var variant: DeviceEntity.Variant?,
    @SerializedName("parent") var parent: ParentEntity?,
    @SerializedName("spaces") var spaces: DataListWrapper<PropertySpaceEntity>?,
)
