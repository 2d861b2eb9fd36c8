package auth.model

import com.google.gson.annotations.SerializedName

/** Body of the password reset call: the emailed code and the new password, entered twice. */
data class ResetPasswordRequest(
    @SerializedName("email") val email: String,
    @SerializedName("auth_code") val authCode: String,
    @SerializedName("password") val password: String,
    @SerializedName("confirmation_password") val confirmationPassword: String
)
