/*
 * Holds the ID-token source, the provider host and pool ID joined into a login key, and an
 * optional policy name.
 */
package app.mqtt2

data class CognitoConfiguration(
        val cognitoTokenProvider: CognitoTokenProvider,
        val cognitoProviderUrl: String = "cognito-idp.us-west-2.amazonaws.com",
        val cognitoUserPoolId: String = "us-west-2_EXAMPLE",
        val policyName: String? = "example-app-production-policy"
)
