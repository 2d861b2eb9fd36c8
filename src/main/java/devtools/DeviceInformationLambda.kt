/*
 * Shows received AlbeVo device information. It logs the arrival, hides the search view, connection
 * text and progress, then reveals the info panel and fills the model, serial and revision labels.
 */
package devtools

import android.view.View
import com.pelrotix.WDAL.devices.albevo.types.AlbeVoDeviceInformation
import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment
import logging.Logger2

class DeviceInformationLambda(private val fragment: AlbevoDemoFragment) : Function1<AlbeVoDeviceInformation, Unit> {
  override operator fun invoke(deviceInformation: AlbeVoDeviceInformation) {
    Logger2.log("Device Information Received")
    // Information arriving in any state other than Home is only logged and leaves the views
    // unchanged.
    if (fragment.pageState == DemoPageState.Home) {
      with(fragment.viewBinding) {
        searchView.visibility = View.INVISIBLE
        connectionStateText.visibility = View.INVISIBLE
        progressView.visibility = View.INVISIBLE
        deviceInfoView.visibility = View.VISIBLE
        modelNumberText.text = "Model Number: ${deviceInformation.modelNumber}"
        serialNumberText.text = "Serial Number: ${deviceInformation.serialNumber}"
        firmwareRevisionText.text = "Firmware Revision: ${deviceInformation.firmwareRevision}"
        hardwareRevisionText.text = "Hardware Revision: ${deviceInformation.hardwareRevision}"
        softwareRevisionText.text = "Software Revision: ${deviceInformation.softwareRevision}"
      }
    }
  }
}
