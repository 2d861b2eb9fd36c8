/*
 * Creates the localization_preference custom attribute with the given locale. It builds the
 * service call and runs it through the cache repository's executeSafely, then logs the returned id
 * and value, or logs a warning when no attribute comes back.
 */
package app.home.tasks

import com.pelrotix.halo.domain.home.HomeViewModel
import logging.Logger2
import app.util2.Resource
import app.attribute.CustomAttributeEntity

class SendLocaleAttribute(private val viewModel: HomeViewModel, private val locale: String) {

    val ID = "localization_preference"

    suspend operator fun invoke() {

        val call = viewModel.customAttributesRepository.customAttributesService.createAttribute(
            ID,
            locale
        )

        val resource: Resource<CustomAttributeEntity> =
            viewModel.customAttributesRepository.cacheRepository.executeSafely(call, true)

        resource.data?.let {

            Logger2.info("Sent locale id: ${it.id} value: ${it.value}")
        } ?: run {
            Logger2.warn("Sending locale failure. Custom attribute is null")
        }
    }
}
