/*
 * Wraps a Bluetooth LE fob and republishes its readings as read-only StateFlows. When GATT
 * discovery completes, it starts coroutine collectors that copy each service's flows into private
 * MutableStateFlows. It then enables state notifications, starts one-second timers that request
 * battery, temperature and humidity readings, and asks for device information. The timers only
 * send requests; the values themselves arrive through the service flows the collectors watch.
 * Collectors and timers are both reset at the start of each discovery, so they do not pile up.
 */
package com.pelrotix.WDAL.devices.haloFob

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Context

import app.bluetooth.ScanObserver

import ble.BluetoothDevice2
import ble.OBAdvertisementData
import unnamed.HaloFobDevice

import com.pelrotix.WDAL.devices.haloFob.models.Acceleration
import com.pelrotix.WDAL.devices.haloFob.models.HaloFobDeviceInformation
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.response.CommandResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import java.util.Timer
import java.util.TimerTask

class HaloFob : BluetoothDevice2<HaloFobDevice>, PelrotixDevice {
  /**
   * Every collector is launched as a child of this scope; only those children are cancelled, in
   * observeServices, and the scope itself stays usable.
   */
  private val scope = CoroutineScope(Dispatchers.Default)
  /**
   * Each poll method adds one Timer here, so that pollReadCharacteristics can cancel and clear the
   * whole set before starting new timers.
   */
  private val pollTimers = mutableListOf<Timer>()
  private val _TAG = "HaloFob"
  var context: Context
  /**
   * Each backing flow stays null until its service flow first emits, and stays null if that
   * service or flow is absent.
   */
  private val _batteryPercentage: MutableStateFlow<Float?> = MutableStateFlow(null)
  private val _temperature: MutableStateFlow<Float?> = MutableStateFlow(null)
  private val _humidity: MutableStateFlow<Float?> = MutableStateFlow(null)
  private val _acceleration: MutableStateFlow<Acceleration?> = MutableStateFlow(null)
  private val _deviceInformation: MutableStateFlow<HaloFobDeviceInformation?> = MutableStateFlow(null)
  private val _reportedRssi: MutableStateFlow<Int?> = MutableStateFlow(null)

  private val _buttonOneState: MutableStateFlow<Int?> = MutableStateFlow(null)
  private val _buttonTwoState: MutableStateFlow<Int?> = MutableStateFlow(null)
  private val _buttonThreeState: MutableStateFlow<Int?> = MutableStateFlow(null)

  val deviceInformation: StateFlow<HaloFobDeviceInformation?> = _deviceInformation
  val batteryPercentage: StateFlow<Float?> = _batteryPercentage
  val temperature: StateFlow<Float?> = _temperature
  val humidity: StateFlow<Float?> = _humidity
  val acceleration: StateFlow<Acceleration?> = _acceleration
  val reportedRssi: StateFlow<Int?> = _reportedRssi
  val buttonOneState: StateFlow<Int?> = _buttonOneState
  val buttonTwoState: StateFlow<Int?> = _buttonTwoState
  val buttonThreeState: StateFlow<Int?> = _buttonThreeState

  /**
   * Property initializers run before this body, including the one that sets obGatt to null, so
   * this assignment is what leaves obGatt non-null after construction.
   */
  constructor(device: BluetoothDevice? = null, scanResult: ScanResult? = null, context: Context, delegate: ScanObserver) : super(device = device, context = context, delegate = delegate) {
    this.context = context
    obGatt = HaloFobDevice()
  }

  override var obGatt: HaloFobDevice? = null

  /**
   * The collectors are launched before notifications and reads are triggered, so the values those
   * requests produce have an observer waiting for them.
   */
  override fun gattDiscoveryCompleted() {
    observeServices()
    enableNotifications()
    pollReadCharacteristics()
    requestDeviceInformation()
  }

  /**
   * Creates one new instance per matching scan result, reusing this instance's context.
   */
  override fun newInstance(advData: OBAdvertisementData, peripheral: ScanResult, delegate: ScanObserver): BluetoothDevice2<HaloFobDevice> {
    return HaloFob(context = context, device = peripheral.device, scanResult = peripheral, delegate = delegate)
  }

  /**
   * Returns the fallback text until the device information flow has emitted a value with a serial
   * number.
   */
  override fun serialNumber(): String = deviceInformation.value?.serialNumber ?: "Not found"

  /**
   * Matches case-insensitively on the advertised name's prefix; a missing name fails the
   * comparison with true, so the result is false, never null.
   */
  override fun isTypeMatchFor(advData: OBAdvertisementData, peripheral: ScanResult): Boolean? {
    if (advData.deviceName?.startsWith(PelrotixDeviceType.HALO_FOB.raw, true) == true) return true
    return false
  }

  override fun type(): PelrotixDeviceType  = PelrotixDeviceType.HALO_FOB

  private fun disableNotifications() {
    obGatt?.deviceStateService?.disableNotifications()
  }

  private fun enableNotifications() {
    obGatt?.deviceStateService?.enableNotifications()
  }

  private fun observeBatteryService() {
    scope.launch {
      // If the service is absent, the coroutine ends here and the battery value remains null.
      val service = obGatt?.batteryService?: return@launch

      service.batteryPercentageFlow?.let { flow ->
        flow.collect() {
          _batteryPercentage.value = it
        }
      }
    }
  }

  private fun observeDeviceInformationService() {
    scope.launch {
      val service = obGatt?.deviceInformationService?: return@launch

      service.deviceInformationFlow?.let { flow ->
        flow.collect() {
          _deviceInformation.value = it
        }
      }
    }
  }

  private fun observeDeviceStateService() {
    scope.launch {
      val service = obGatt?.deviceStateService?: return@launch

      service.accelerationFlow?.let { flow ->
        flow.collect() { _acceleration.value = it }
      }
    }

    scope.launch {
      val service = obGatt?.deviceStateService?: return@launch

      service.buttonStatesFlow?.let { flow ->
        flow.collect() {
          // The three parts of the emitted triple map, in order, to buttons one, two and three.
          _buttonOneState.value = it.first
          _buttonTwoState.value = it.second
          _buttonThreeState.value = it.third
        }
      }
    }

    scope.launch {
      val service = obGatt?.deviceStateService?: return@launch

      service.rssiFlow?.let { flow ->
        flow.collect() {
          _reportedRssi.value = it
        }
      }
    }
  }

  private fun observeEnvironmentalService() {
    scope.launch {
      val service = obGatt?.environmentalService?: return@launch

      service.temperatureFlow?.let { flow ->
        flow.collect() {
          _temperature.value = it
        }
      }
    }

    scope.launch {
      val service = obGatt?.environmentalService?: return@launch

      service.humidityFlow?.let { flow ->
        flow.collect() {
          _humidity.value = it
        }
      }
    }
  }

  private fun observeServices() {
    // Stops the collectors from any earlier discovery; without this, each later discovery would
    // add a second collector for every flow.
    scope.coroutineContext.cancelChildren()
    observeDeviceInformationService()
    observeBatteryService()
    observeEnvironmentalService()
    observeDeviceStateService()
  }

  private fun pollBatteryPercentage() {
    // Runs on the Timer's own thread: first after 1000 ms, then every 1000 ms until cancelled.
    Timer().also { pollTimers.add(it) }.scheduleAtFixedRate(object : TimerTask() {
      override fun run() {
        obGatt?.batteryService?.requestBatteryPercentage()
      }
    }, 1000L, 1000L)
  }

  private fun pollHumidity() {
    Timer().also { pollTimers.add(it) }.scheduleAtFixedRate(object : TimerTask() {
      override fun run() {
        obGatt?.environmentalService?.requestHumidity()
      }
    }, 1000L, 1000L)
  }

  private fun pollReadCharacteristics() {
    // Cancelled timers cannot be rescheduled, so they are dropped here and replaced with new ones.
    pollTimers.forEach { it.cancel() }
    pollTimers.clear()
    pollBatteryPercentage()
    pollTemperature()
    pollHumidity()
  }

  private fun pollTemperature() {
    Timer().also { pollTimers.add(it) }.scheduleAtFixedRate(object : TimerTask() {
      override fun run() {
        obGatt?.environmentalService?.requestTemperature()
      }
    }, 1000L, 1000L)
  }

  /**
   * Always returns an empty response; the actual information arrives through
   * deviceInformationFlow, and gattDiscoveryCompleted ignores this return value.
   */
  private fun requestDeviceInformation(): CommandResponse {
    obGatt?.deviceInformationService?.readAll()
    return CommandResponse(byteArrayOf(), null)
  }
}
