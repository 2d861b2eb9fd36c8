/*
 * Builds a new IoT data client on each call, from the Cognito credentials and a default client
 * configuration, and points it at the endpoint read once from a system property when the factory
 * is created.
 */
package app.mqtt

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.services.iotdata.AWSIotDataClient

class IotDataClientFactory(
    credentials: CognitoCredentialsProvider,
) : () -> AWSIotDataClient {

    private val credentials: AWSCredentialsProvider = credentials

    private val endpointUrl = System.getProperty("halo.iot_data_endpoint", "https://iot-endpoint.example")

    override fun invoke(): AWSIotDataClient {
        val configuration = ClientConfiguration()

        val client = AWSIotDataClient(credentials, configuration)
        client.setEndpoint(endpointUrl)
        return client
    }
}
