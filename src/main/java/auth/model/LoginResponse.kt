package auth.model

import com.google.gson.annotations.SerializedName

/** The tokens the login and provider callback calls return. */
data class LoginResponse(
    @SerializedName("id_token") val idToken: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
)
