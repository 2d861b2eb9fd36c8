/*
 * Maps a user JSON object through Gson, where each SerializedName gives the snake_case key behind
 * a field, such as given_name for givenName.
 */
package app.user

import com.google.gson.annotations.SerializedName

/**
 * Only id and the two verified flags are non-null types, and timestamps stay raw strings; Gson can
 * still leave a missing id null.
 */
data class UserEntity(

    @SerializedName("id") val id: String,
    @SerializedName("status") val status: String?,
    @SerializedName("username") val userName: String?,
    @SerializedName("given_name") val givenName: String?,
    @SerializedName("family_name") val familyName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("email_verified") val isEmailVerified: Boolean,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("phone_number_verified") val isPhoneNumberVerified: Boolean,
    @SerializedName("created_at") val createdAtTimestamp: String?,
    @SerializedName("updated_at") val updatedAtTimestamp: String?,
    @SerializedName("avatar") val avatar: String?
)
