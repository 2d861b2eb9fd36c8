/*
 * Holds a channel that Gson reads from JSON; the JSON key propertyTypes is bound to the Kotlin
 * property propertyTypesList.
 */
package app.catalog

import api.dto.PropertyEntity
import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName

data class ChannelEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("propertyTypes")
    val propertyTypesList: DataListWrapper<PropertyEntity.Type>
)
