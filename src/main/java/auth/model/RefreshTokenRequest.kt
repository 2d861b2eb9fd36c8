package auth.model

import com.google.gson.annotations.SerializedName

/** Body of the OAuth token call that trades a refresh token for new tokens. */
data class RefreshTokenRequest(
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("grant_type") val grantType: String = "refresh_token"
)
