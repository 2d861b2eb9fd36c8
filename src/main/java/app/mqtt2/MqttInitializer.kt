/*
 * Initializes the MQTT client from a Cognito ID token and reports success as a Boolean. It adds
 * the token as a login on the shared credentials provider and refreshes it. If a policy name is
 * set, it attaches that policy to the resulting identity. It then builds an AWSIotMqttManager
 * keyed by that identity ID. Any failure logs and returns false. On success it marks
 * clientConfig.active, which MqttHelper.connect checks before connecting.
 */
package app.mqtt2

import android.util.Log
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.regions.RegionUtils
import com.amazonaws.services.cognitoidentity.model.NotAuthorizedException
import com.amazonaws.services.iot.AWSIotClient
import com.amazonaws.services.iot.model.AttachPolicyRequest

class MqttInitializer(
        private val helper: MqttHelper
) : () -> Boolean {

    override fun invoke(): Boolean {
        val cognitoConfig = helper.cognitoConfig
        if (cognitoConfig == null) {
            Log.w("MqttHelper", "Cognito Configuration is null")
            return false
        }

        // A null token ends initialization with false before anything is changed.
        val token: String = cognitoConfig.cognitoTokenProvider.getIdToken()
                ?: return false
        // The login key is the provider host, a slash, then the user pool ID, matching how the
        // provider names this pool.
        val tokenProviderUrl = "${cognitoConfig.cognitoProviderUrl}/${cognitoConfig.cognitoUserPoolId}"

        /**
         * The credentials provider is also used by the Mqtt Manager when connecting.
         */
        val credentialsProvider = helper.clientConfig.credentialsProvider

        // The check runs after the token is fetched, so even an already active client needs a
        // non-null token to return true.
        if (helper.clientConfig.active) {
            Log.d("MqttManager", "Already initialized, ignore")
            return true
        }

        Log.d("MqttManager", "Initializing...")

        try {

            /**
             * The user token is added to the logins of the existing credentials provider,
             * which is then refreshed.
             * Can throw NotAuthorizedException
             */
            Log.d("MqttManager", "Adding login to provider...")

            // Adds the pair to the existing map instead of replacing it, and a key already present
            // gets the new token. The !! throws if logins is null, and the Throwable branch turns
            // that into false.
            credentialsProvider.logins = credentialsProvider.logins!! + (tokenProviderUrl to token)

            // The refresh follows the logins update, so the identityId read below comes from the
            // provider after the new login is added.
            credentialsProvider.refresh()

            Log.d("MqttManager", "Added login to provider")
        } catch (e: NotAuthorizedException) {
            Log.e("MqttManager", "Token is not from a supported provider of this identity pool")
            return false

        } catch (t: Throwable) {
            Log.e("MqttManager", "Unknown error when adding logins: ${t.stackTraceToString()}")
            return false
        }

        val identityProvider = credentialsProvider

        // A null or empty policyName skips attachment. An error while attaching returns false
        // before any mqttManager is built.
        if (!cognitoConfig.policyName.isNullOrEmpty()) {
            try {
                Log.d("MqttManager", "Attaching policy...")

                val attachPolicyRequest = AttachPolicyRequest()
                attachPolicyRequest.policyName = cognitoConfig.policyName
                attachPolicyRequest.target = identityProvider.identityId

                /**
                 * The credentials provider is passed into the IoT Client
                 * since it uses credentials to attach policies to Clients.
                 */
                val iotClient = AWSIotClient(credentialsProvider)
                // The region is looked up again by name from the configured awsRegion.
                iotClient.setRegion(RegionUtils.getRegion(helper.clientConfig.awsRegion.toAwsRegion().getName()))
                iotClient.attachPolicy(attachPolicyRequest)

                Log.d("MqttManager", "Successfully attached policy")

            } catch (t: Throwable) {
                Log.e("MqttManager", "Error attaching policy: ${t.stackTraceToString()}")
                return false
            }
        }

        /**
         * Generate an AwsIotMqttManager using the
         * Mqtt Client id and the Mqtt Customer specific endpoint.
         */
        try {

            /**
             * Set ClientId of the Client.
             */
            helper.clientConfig.clientId = identityProvider.identityId

            // The identity ID doubles as the MQTT client ID. The last will is set on the new
            // manager before anything connects with it.
            helper.clientConfig.mqttManager = AWSIotMqttManager(
                    helper.clientConfig.clientId,
                    helper.clientConfig.endpoint
            ).also {
                it.setMqttLastWillAndTestament(helper.clientConfig.lastWill)
            }

            helper.clientConfig.active = true

            Log.d("MqttManager", "Initialized")

        } catch (t: Throwable) {
            Log.e("MqttManager", "Error initializing: ${t.stackTraceToString()}")
            // active is reset so a partial setup is reported as false by the return below.
            helper.clientConfig.active = false
        }

        return helper.clientConfig.active
    }
}
