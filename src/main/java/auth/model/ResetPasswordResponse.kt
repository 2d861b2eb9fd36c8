package auth.model

import com.google.gson.annotations.SerializedName

/** The answer of both password calls: a message for the user. */
data class ResetPasswordResponse(
    @SerializedName("message") val message: String?
)
