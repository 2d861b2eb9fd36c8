/*
 * Gson model of a linked account, read from the id, type and username keys.
 */
package linkedaccount

import com.google.gson.annotations.SerializedName

data class LinkedAccountEntity(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: Int,
    @SerializedName("username") val username: String
)
