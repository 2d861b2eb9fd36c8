/*
 * Reacts to a registration lookup result. When the status is the first enum constant it toasts the
 * registration's nickname. When it is the second it shows the message as an error toast and logs
 * it, and other statuses do nothing.
 */
package app.ui.handlers

import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import app.util2.FragmentDialogs
import app.util2.Resource
import logging.Logger2
import tv.DeviceEntity

class ApiTestRegistrationResultHandler(private val `fragment`: ApiTestFragment) :
    Function1<Resource<DeviceEntity.Registration>, Unit> {
  override fun invoke(resource: Resource<DeviceEntity.Registration>) {
    val result = resource
    val statusIndex = resource.status.ordinal
    if (statusIndex == 0) {
      // A success without data makes the !! throw a NullPointerException.
      val data = result.data!!
      FragmentDialogs.showToast(1, fragment,
          "Name of registration is " + (data as DeviceEntity.Registration).nickname)
    } else if (statusIndex == 1) {
      val message = result.message!!
      FragmentDialogs.showErrorToast(fragment, message)
      Logger2.instance.d(message)
    }
  }
}
