/*
 * Gson request body that wraps a list of users under the "users" key.
 */
package api.dto

import app.user.UserRequestEntity
import com.google.gson.annotations.SerializedName

data class AddUserRequestEntity(
    @SerializedName("users") val users: List<UserRequestEntity>
)
