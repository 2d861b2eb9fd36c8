/*
 * Reacts to a single variant lookup. The first status constant toasts the variant's description,
 * the second shows the error message as a toast and logs it, and other statuses do nothing.
 */
package app.ui.handlers

import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import app.util2.FragmentDialogs
import app.util2.Resource
import tv.DeviceEntity
import logging.Logger2

class ApiTestVariantHandler(private val `fragment`: ApiTestFragment) :
    Function1<Resource<DeviceEntity.Variant>, Unit> {
  override fun invoke(resource: Resource<DeviceEntity.Variant>) {
    val result = resource
    val statusIndex = resource.status.ordinal
    if (statusIndex == 0) {
      val data = result.data!!
      FragmentDialogs.showToast(1, fragment,
          "Description of variant: " + (data as DeviceEntity.Variant).description)
    } else if (statusIndex == 1) {
      // Fails with a NullPointerException if the error carries no message.
      val message = result.message!!
      FragmentDialogs.showErrorToast(fragment, message)
      Logger2.instance.d(message)
    }
  }
}
