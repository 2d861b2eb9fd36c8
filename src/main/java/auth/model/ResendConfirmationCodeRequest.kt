package auth.model

import com.google.gson.annotations.SerializedName

/** Body of the call that sends the account confirmation code to [email] again. */
data class ResendConfirmationCodeRequest(
    @SerializedName("email") val email: String
)
