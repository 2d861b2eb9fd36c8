/*
 * Gson request body for creating a support issue. The private fields are read by reflection under
 * the snake_case names, and only impact may be null.
 */
package app.support2

import com.google.gson.annotations.SerializedName

data class CreateSupportIssueEntity(
    @SerializedName("request_type_id") private val requestTypeId: String,
    @SerializedName("components") private val components: String,
    @SerializedName("summary") private val summary: String,
    @SerializedName("description") private val description: String,
    @SerializedName("impact") private val impacts: String?,
    @SerializedName("email") private val email: String
)
