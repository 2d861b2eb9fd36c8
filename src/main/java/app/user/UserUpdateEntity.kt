/*
 * Gson body for a user update that sends names, username, email and phone number, with the last
 * two repeated under confirmation keys.
 */
package app.user

import com.google.gson.annotations.SerializedName

/**
 * All seven fields are required non-null strings.
 */
data class UserUpdateEntity(

    @SerializedName("given_name") private val givenName: String,
    @SerializedName("family_name") private val familyName: String,
    @SerializedName("username") private val userName: String,
    @SerializedName("email") private val email: String,
    @SerializedName("email_confirmation") private val emailConfirmation: String,
    @SerializedName("phone_number") private val phoneNumber: String,
    @SerializedName("phone_number_confirmation") private val phoneNumberConfirmation: String
)
