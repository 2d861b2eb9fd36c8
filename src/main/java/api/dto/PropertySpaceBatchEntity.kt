/*
 * Gson request body that sends a list of space ids, each paired with a new fractional display
 * order.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class PropertySpaceBatchEntity(
    @SerializedName("spaces")
    val spaces: List<PropertySpaceBatch>
) {
    data class PropertySpaceBatch(
        @SerializedName("id")
        val id: String,
        @SerializedName("display_order")
        val displayOrder: Float,
    )
}
