/*
 * Reacts to a device type lookup result. The first status constant toasts the type's name, the
 * second shows and logs the error message, and any other status is ignored.
 */
package app.ui.handlers

import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import app.util2.FragmentDialogs
import app.util2.Resource
import logging.Logger2
import tv.DeviceEntity

class ApiTestTypeResultHandler(private val `fragment`: ApiTestFragment) :
    Function1<Resource<DeviceEntity.Type>, Unit> {
  override fun invoke(resource: Resource<DeviceEntity.Type>) {
    val result = resource
    val statusIndex = resource.status.ordinal
    if (statusIndex == 0) {
      val data = result.data!!
      FragmentDialogs.showToast(1, fragment,
          "Name of type is " + (data as DeviceEntity.Type).name)
    } else if (statusIndex == 1) {
      // An error status carrying no message throws a NullPointerException here.
      val message = result.message!!
      FragmentDialogs.showErrorToast(fragment, message)
      Logger2.instance.d(message)
    }
  }
}
