package auth.model

import com.google.gson.annotations.SerializedName

/** The new tokens the token call returns for a refresh token. */
data class RefreshTokenResponse(
    @SerializedName("id_token") val idToken: String?,
    @SerializedName("access_token") val accessToken: String?
)
