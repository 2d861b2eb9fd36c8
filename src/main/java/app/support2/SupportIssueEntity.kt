/*
 * Gson mapping of a support issue. Gson can leave a field missing from the JSON as null, despite
 * the non-null Kotlin types.
 */
package app.support2

import com.google.gson.annotations.SerializedName

data class SupportIssueEntity(
    @SerializedName("id") var id: String,
    @SerializedName("key") var key: String,
    @SerializedName("status") var status: String,
    @SerializedName("request_type_id") var requestTypeId: String,
    @SerializedName("components") var components: String,
    @SerializedName("summary") var summary: String,
    @SerializedName("description") var description: String
)
