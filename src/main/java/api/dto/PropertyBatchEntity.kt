/*
 * Gson request body that lists properties by id, each paired with a float display order.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class PropertyBatchEntity(
    @SerializedName("properties") val properties: List<PropertyBatch>
) {
    data class PropertyBatch(
        @SerializedName("id") val id: String,
        @SerializedName("display_order") val displayOrder: Float
    )
}
