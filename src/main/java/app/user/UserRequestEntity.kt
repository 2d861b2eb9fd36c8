/*
 * Gson request body carrying one email field, read by reflection despite being private.
 */
package app.user

import com.google.gson.annotations.SerializedName

data class UserRequestEntity(

    @SerializedName("email") private val email: String
)
