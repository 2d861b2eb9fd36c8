package auth.model

import com.google.gson.annotations.SerializedName

/** Body of the login call: the user's email and password. */
data class LoginRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String
)
