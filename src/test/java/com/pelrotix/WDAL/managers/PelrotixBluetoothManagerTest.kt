/*
 * Exercises the app's Bluetooth layer under Robolectric with BleDevice hosts that advertise,
 * accept connections and record writes. Each test instance builds an activity with scan and
 * connect permissions granted and the adapter switched on. It then starts devices and finds them
 * in the managers' state flows by address or name. await pumps the main looper and polls for
 * results. The tests cover hub discovery and connection, a hub notification reaching
 * HubHomeViewModel, and the bytes a lock writes when asked to unlock.
 */
package com.pelrotix.WDAL.managers

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.di4.DefaultSettingsProvider
import app.remote.CachedDataRepository
import app.util2.NetworkMonitor
import app.util2.PreferenceStore
import ble.BluetoothDevice2
import com.google.gson.Gson
import com.pelrotix.WDAL.devices.haloHub.HaloHub
import com.pelrotix.WDAL.devices.haloHub.enums.InternetStatus
import com.pelrotix.WDAL.devices.lock.BLELock
import com.pelrotix.WDAL.uuids.PelrotixUUIDs
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import hosts.ble.BleDevice
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's Bluetooth layer against the stand-in devices of stubs/hosts/ble. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PelrotixBluetoothManagerTest {

    /**
     * Permissions and adapter state are set before any manager is initialised with this activity;
     * JUnit builds a new one for each test.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get().also {
        shadowOf(it.application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf((it.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setState(BluetoothAdapter.STATE_ON)
    }
    /**
     * Every device started by device() is recorded here so that switchOff stops it.
     */
    private val devices = mutableListOf<BleDevice>()

    @After
    fun switchOff() {
        devices.forEach(BleDevice::stop)
        // Runs callbacks queued by the stops before the next test begins.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun device(family: String) = BleDevice(family).also { devices += it; it.start() }

    /** Runs the main looper until [value] gives something: GATT, coroutines and live data span several threads. */
    private fun <T> await(value: () -> T?): T {
        // Up to 500 rounds with a 10 ms sleep each, roughly five seconds, before the test fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun discovered(address: String) =
        PelrotixBluetoothManager.discoveredPelrotixDevices.value.firstOrNull { (it as BluetoothDevice2<*>).id == address }

    @Test
    fun findsTheHubAndConnectsIt() {
        PelrotixBluetoothManager.init(activity)
        val hub = device("HALO_HUB")
        // The cast checks that the discovered device was typed as a hub.
        val found = await { discovered(hub.address) } as HaloHub
        found.connect()
        // Connection is proved by this same instance appearing in the connected list; the identity
        // check rules out a second wrapper.
        await { PelrotixBluetoothManager.connectedPelrotixDevices.value.firstOrNull { it === found } }
    }

    @Test
    fun hubStatusReportReachesTheHubViewModelParsed() {
        // This test goes through PelrotixDeviceManager instead of PelrotixBluetoothManager,
        // refreshing its results before the hub starts.
        PelrotixDeviceManager.init(activity)
        PelrotixDeviceManager.refreshBluetoothResults()
        val hub = device("HALO_HUB")
        val store = ViewModelStore()
        // Collaborators this test never reaches are filled with throwing proxies, so any call to
        // them fails with the method's name.
        val repository = CachedDataRepository(unused(), ApiResponseHandler(),
            ApiClient(unused(), Gson(), CoroutineScope(Dispatchers.IO), DefaultSettingsProvider()), NetworkMonitor(activity))
        val model = ViewModelProvider(store, viewModelFactory {
            initializer { HubHomeViewModel(repository, DefaultSettingsProvider(), PreferenceStore(activity)) }
        })[HubHomeViewModel::class.java]

        // The view model looks the hub up by its advertised name.
        model.checkSetupStatus(hub.name)
        await { model.connectedHub }
        // takeIf turns false into null, so await keeps polling until the app has subscribed and
        // the report is not sent too early.
        await { hub.subscribed(PelrotixUUIDs.CHARACTERISTIC_INTERNET_STATUS).takeIf { it } }
        // A single byte 1 is expected to parse to InternetStatus.Connected.
        hub.report(PelrotixUUIDs.CHARACTERISTIC_INTERNET_STATUS, byteArrayOf(1))
        await { model.internetStatus.value?.takeIf { it == InternetStatus.Connected } }
        // Clearing the store runs the view model's onCleared.
        store.clear()
    }

    @Test
    fun lockRecordsTheUnlockTheAppWrites() {
        PelrotixBluetoothManager.init(activity)
        val lock = device("BLE_LOCK")
        val found = await { discovered(lock.address) } as BLELock
        found.connect()
        // Set up once the phone has paired with it
        await { PelrotixBluetoothManager.connectedPelrotixDevices.value.firstOrNull { it === found } }
        found.unlockDevice()
        // Waits for the latest write the lock recorded, a pair of characteristic UUID and payload.
        val (characteristic, bytes) = await { lock.writes.lastOrNull() }
        assertEquals(PelrotixUUIDs.CHARACTERISTIC_LOCK_STATE_REQUEST.uuid, characteristic)
        // Only bytes 4 to 6 are checked; this test pins no other positions.
        assertEquals(listOf<Byte>(0x0C, 0x00, 0x0C), bytes.slice(4..6))
    }

    /** A collaborator the view model holds but this job never calls. */
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as T
}
