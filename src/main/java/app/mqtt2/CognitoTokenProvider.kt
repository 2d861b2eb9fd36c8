package app.mqtt2

/** Gives the Cognito user pool ID token that signs the app in to AWS IoT. */
interface CognitoTokenProvider {
    /** Null when no ID token is stored. */
    fun getIdToken(): String?
}
