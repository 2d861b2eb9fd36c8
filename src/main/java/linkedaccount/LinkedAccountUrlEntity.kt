/*
 * Gson model mapping a JSON object's url key to one string.
 */
package linkedaccount

import com.google.gson.annotations.SerializedName

data class LinkedAccountUrlEntity(
    @SerializedName("url") val url: String
)
