/*
 * Checks resolveDeviceDestination, which turns a Registration into a pair of an argument Bundle
 * and a destination id. The helpers build a Registration whose variant, and with it the
 * DeviceModel, can be absent. destination reads the pair's second value and the bundle test reads
 * its first. Robolectric supplies the application context the resolver reads resources from.
 */
package app.util2

import android.app.Application
import app.device.DeviceComplete
import app.device3.DeviceModel
import app.model3.Parent
import app.model3.Registration
import com.pelrotix.halo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Robolectric for the screen_mode resource; the app's resources give phone mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceDestinationResolverTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only the id, identifier, name, parent and variant are set. A null model leaves the whole
     * variant null, not a variant holding a null model.
     */
    private fun registration(model: DeviceModel?, parent: Parent? = null) = Registration(
        "r1", "AB12", "Hub", 0f, null, parent,
        model?.let { DeviceComplete.RegistrationVariant("v1", 1, it, "", null) }, null,
    )

    private fun destination(model: DeviceModel?) = resolveDeviceDestination(context, registration(model)).second

    @Test
    fun eachModelOpensItsScreen() {
        assertEquals(R.id.hubDeviceFragment, destination(DeviceModel.IOTHUB))
        assertEquals(R.id.connectHomeFragment, destination(DeviceModel.GW1000))
        assertEquals(R.id.fensarioHomeFragment, destination(DeviceModel.SK2TRAV1))
        // unlisted WR models share the WFR screen
        assertEquals(R.id.wfrHomeFragment, destination(DeviceModel.WREVRT1))
    }

    @Test
    fun unknownOrMissingModelsOpenTheFullDeviceScreenOnPhones() {
        assertEquals(R.id.deviceFullFragment, destination(DeviceModel.UNKNOWN))
        // A registration with no variant falls back to the same screen as an UNKNOWN model.
        assertEquals(R.id.deviceFullFragment, destination(null))
    }

    @Test
    fun bundleAlwaysHoldsEveryKey() {
        val parent = Parent("p1", "P9", "Parent", 0f, null)
        val bundle = resolveDeviceDestination(context, registration(DeviceModel.IOTHUB, parent)).first
        assertEquals("Hub", bundle.getString("device_name"))
        // device_id is expected to be empty rather than missing, so the key is always written.
        assertEquals("", bundle.getString("device_id"))
        assertEquals("r1", bundle.getString("registration_id"))
        assertEquals("AB12", bundle.getString("device_identifier"))
        // The parent identifier comes from Parent's second argument, P9, not from its first, p1.
        assertEquals("P9", bundle.getString("device_parent_identifier"))
        assertEquals("", bundle.getString("device_parent_family"))
        assertEquals("IOTHUB", bundle.getString("qr_code_identifier"))
        // The default of -1 makes the 0 prove that type_id was actually stored.
        assertEquals(0, bundle.getInt("type_id", -1))

        val noVariant = resolveDeviceDestination(context, registration(null)).first
        assertEquals("", noVariant.getString("device_parent_identifier"))
        // Without a variant the model is written as the text null rather than left out.
        assertEquals("null", noVariant.getString("qr_code_identifier"))
    }
}
