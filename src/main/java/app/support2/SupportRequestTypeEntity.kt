/*
 * Gson mapping of a support request type with its nested components and impacts. Either list stays
 * null when the JSON omits it, so callers must check before iterating.
 */
package app.support2

import com.google.gson.annotations.SerializedName

data class SupportRequestTypeEntity(
    @SerializedName("id") var id: String,
    @SerializedName("name") var name: String,
    @SerializedName("description") var description: String,
    @SerializedName("components") var components: List<Component>?,
    @SerializedName("impacts") var impacts: List<Impact>?
) {

    /**
     * Each component, like each Impact below, pairs an id with a name.
     */
    data class Component(
        @SerializedName("id") var id: String,
        @SerializedName("name") var name: String
    )

    data class Impact(
        @SerializedName("id") var id: String,
        @SerializedName("name") var name: String
    )
}
