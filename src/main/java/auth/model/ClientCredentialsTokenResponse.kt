package auth.model

import com.google.gson.annotations.SerializedName

/** The token the client credentials call returns. */
data class ClientCredentialsTokenResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("expires_in") val expiresIn: Long?
)
