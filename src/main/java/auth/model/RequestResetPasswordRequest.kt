package auth.model

import com.google.gson.annotations.SerializedName

/** Body of the call that emails a password reset code to [email]. */
data class RequestResetPasswordRequest(
    @SerializedName("email") val email: String
)
