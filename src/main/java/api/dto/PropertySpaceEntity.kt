/*
 * Gson-mapped property space with mutable fields; its nested registrations come wrapped in a
 * DataListWrapper of RegistrationEntity and may be null.
 */
package api.dto

import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName

data class PropertySpaceEntity (
    @SerializedName("id") var id: String,
    @SerializedName("nickname") var nickname: String,
    @SerializedName("display_order") var displayOrder: Float,
    @SerializedName("default") var default: Boolean,
    @SerializedName("registrations") var registrationList: DataListWrapper<RegistrationEntity>?,
)
