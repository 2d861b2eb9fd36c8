package auth.model

import com.google.gson.annotations.SerializedName

/** Body of the OAuth token call that gets a token for the app itself (client credentials grant). */
data class ClientCredentialsTokenRequest(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("client_secret") val clientSecret: String,
    @SerializedName("grant_type") val grantType: String = "client_credentials"
)
