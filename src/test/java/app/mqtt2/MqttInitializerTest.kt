/*
 * Runs the app's MQTT helper and shadow clients against AWS hosts started on loopback. Setup
 * stores an ID token and shows that initialization fails until the identity service knows that
 * token, then succeeds. The tests connect and receive a message published on a named shadow topic,
 * show that connect without a configured manager leaves the state INITIALIZED, and write a thing
 * shadow before reading it back through ShadowRepository. The hosts are stopped after each test.
 */
package app.mqtt2

import android.app.Application
import android.os.Looper
import app.auth2.TokenStore
import app.mqtt.IotDataClientFactory
import app.mqtt.MqttManager
import app.mqtt.QualityOfService
import app.mqtt.ShadowRepository
import app.shadow.state.ConnectShadowCellularDataTopicEntity
import aws.AwsRegionConfig
import com.amazonaws.services.iotdata.model.UpdateThingShadowRequest
import com.google.gson.Gson
import hosts.aws.AwsHosts
import http.ExpectedStatus
import http.HttpMethod2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import request.RequestBuilder
import shadow.GeoResponse
import java.nio.ByteBuffer

/** The app's MQTT and shadow clients against the AWS stand-ins (stubs/hosts/aws) on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MqttInitializerTest {
    /**
     * Built with the identity pool id of the same region config the clients use below.
     */
    private val aws = AwsHosts(AwsRegionConfig.US_WEST_2.identityPoolId, setOf("cognito-idp.us-west-2.amazonaws.com/us-west-2_EXAMPLE"))
    private lateinit var helper: MqttHelper

    @Before
    fun signIn() {
        aws.start()
        val tokens = TokenStore(RuntimeEnvironment.getApplication())
        // commit writes synchronously, so the token is stored before CognitoConfiguration reads
        // it.
        tokens.preferences.edit().putString("ID_TOKEN", "id-token-1").commit()
        helper = MqttHelper(MqttManager(AwsRegionConfig.US_WEST_2), CognitoConfiguration(tokens))
        // The first call fails because the token is not yet accepted; registering it makes the
        // same helper initialize.
        assertFalse(MqttInitializer(helper)())
        aws.cognito.idTokens += "id-token-1"
        assertTrue(MqttInitializer(helper)())
    }

    @After
    fun stop() = aws.stop()

    @Test
    fun connectsAndGetsWhatADevicePublishesOnItsShadowTopic() {
        // Initialization attached exactly one policy, the production one, to this client id.
        assertEquals(setOf("example-app-production-policy"), aws.cognito.policies[helper.clientConfig.clientId])
        helper.state = MqttHelper.ConnectionState.INITIALIZED
        helper.connect()
        await { helper.clientConfig.connected }
        // An update request for thing rv-1 under the named shadow 001202:DEFAULT; its reply type,
        // GeoResponse, is what live.value is cast to below.
        val record = RequestBuilder.build("rv-1", "001202:DEFAULT", HttpMethod2.UPDATE, ExpectedStatus.ACCEPTED, QualityOfService.QOS1, GeoResponse::class.java)
        var subscribed = false
        val live = helper.subscribe(record) { subscribed = true }
        // Waits for the subscribe callback first, so the publish below is not sent before the
        // subscription exists.
        await { subscribed }

        // The dollar sign is escaped so Kotlin does not read $aws as a string template.
        aws.broker.publish("\$aws/things/rv-1/shadow/name/001202:DEFAULT/update", """{"state":{"reported":{"latitude":44.5,"longitude":-110.8}}}""")

        await { live.value != null }
        assertEquals(44.5, (live.value as GeoResponse).state!!.reported!!.latitude)
    }

    /** A manager not yet set up makes no connection: the helper does not count itself connected, so a later connect tries again. */
    @Test
    fun connectWithoutAnActiveManagerIsNotConnected() {
        val idle = MqttHelper(MqttManager(AwsRegionConfig.US_WEST_2), null)
        idle.state = MqttHelper.ConnectionState.INITIALIZED
        idle.connect()
        assertEquals(MqttHelper.ConnectionState.INITIALIZED, idle.state)
    }

    @Test
    fun shadowUpdateIsReadBackThroughShadowRepository() {
        val credentials = helper.clientConfig.credentialsProvider
        IotDataClientFactory(credentials)().updateThingShadow(UpdateThingShadowRequest().withThingName("router-1")
            .withPayload(ByteBuffer.wrap("""{"state":{"reported":{"002205":"0","002208":"80"}}}""".toByteArray())))

        val shadow = runBlocking { ShadowRepository(credentials, Gson()).getShadow("router-1", "002202:DEFAULT", ConnectShadowCellularDataTopicEntity::class.java) }

        // Of the two reported keys, 002208 with "80" is the one read back as
        // modemSignalStrengthInPercents.
        assertEquals("80", shadow.getOrThrow().state.reported!!.modemSignalStrengthInPercents)
    }

    private fun await(condition: () -> Boolean) {
        // Polls for up to 20 s, idling the main looper each 20 ms round so callbacks posted to the
        // main thread run; when time runs out the test fails with "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
