/*
 * Reacts to a lookup that returns a wrapped list of variants. The first status constant toasts the
 * description of the first variant only, the second shows and logs the error message, and other
 * statuses are ignored.
 */
package app.ui.handlers

import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import app.util2.FragmentDialogs
import app.util2.Resource
import app.model.page.DataListWrapper
import tv.DeviceEntity
import logging.Logger2

class ApiTestVariantDescriptionHandler(private val `fragment`: ApiTestFragment) :
    Function1<Resource<DataListWrapper<DeviceEntity.Variant>>, Unit> {
  override fun invoke(resource: Resource<DataListWrapper<DeviceEntity.Variant>>) {
    val result = resource
    val statusIndex = resource.status.ordinal
    if (statusIndex == 0) {
      val data = result.data!!
      // Only index 0 is read, so later variants are never shown; empty wrapped data throws here
      // instead of showing a toast.
      val firstVariant = (data as DataListWrapper<*>).data[0] as DeviceEntity.Variant
      FragmentDialogs.showToast(1, fragment,
          "Description of first variant: " + firstVariant.description)
    } else if (statusIndex == 1) {
      val message = result.message!!
      FragmentDialogs.showErrorToast(fragment, message)
      Logger2.instance.d(message)
    }
  }
}
