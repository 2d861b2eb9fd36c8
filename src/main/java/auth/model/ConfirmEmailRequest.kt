package auth.model

import com.google.gson.annotations.SerializedName

/** Body of the confirm call: the email and the confirmation code sent to it. */
data class ConfirmEmailRequest(
    @SerializedName("email") val email: String,
    @SerializedName("confirmation_code") val confirmationCode: String
)
