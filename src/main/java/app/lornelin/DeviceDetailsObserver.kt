/*
 * Fills the device-details section of the home screen from a loading resource holding a
 * Registration. It also enables the nickname and remove controls only when the device allows it
 * and the network is up. On success or error it shows the details content and stops the
 * manufacturer shimmer. Loading states and a null resource change nothing.
 */
package app.lornelin

import android.view.View
import app.model3.Registration
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.capitalize
import app.util2.showToast

class DeviceDetailsObserver(private val fragment: AlbevoHomeFragment) : (Resource<*>?) -> Unit {

    override fun invoke(resource: Resource<*>?) {
        when (resource?.status) {
            LoadState.SUCCESS -> {
                val registration = resource?.data as Registration?
                registration?.let {
                    // Network availability is read once here. A later change in connectivity does
                    // not re-enable or disable these controls through this observer.
                    fragment.binding.nicknameInput.setEnabled((it.variant?.device?.mutable == true
                            && fragment.networkStatusListener.networkAvailableFlow.value))
                    fragment.binding.layoutDeviceActions.btnRemoveDevice.setEnabled((it.variant?.device?.removable == true
                            && fragment.networkStatusListener.networkAvailableFlow.value))
                    val manufacturer = it.variant?.device?.manufacturer
                    // placeholderText falls back to an empty string when there is no manufacturer
                    // description.
                    fragment.placeholderText = manufacturer?.description ?: ""

                    fragment.binding.layoutDeviceInfo.detailsContent.setVisibility(View.VISIBLE)
                    // The NOT_SET name hides both rows. A missing manufacturer does not match it,
                    // so that case goes to the else branch and shows dashes.
                    if (manufacturer?.name == "NOT_SET") {
                        fragment.binding.layoutDeviceInfo.llCompanyName.setVisibility(View.GONE)
                        fragment.binding.layoutDeviceInfo.llManufacturer.setVisibility(View.GONE)
                    } else {
                        fragment.binding.layoutDeviceInfo.llCompanyName.setVisibility(View.VISIBLE)
                        fragment.binding.layoutDeviceInfo.llManufacturer.setVisibility(View.VISIBLE)
                        // Both rows show the same capitalized manufacturer name, or a dash when
                        // the name is null.
                        fragment.binding.layoutDeviceInfo.tvCompanyName.setText(manufacturer?.name?.let { name -> name.capitalize() } ?: fragment.getString(R.string.placeholder_dash))
                        fragment.binding.layoutDeviceInfo.tvManufacturer.setText(manufacturer?.name?.let { name -> name.capitalize() } ?: fragment.getString(R.string.placeholder_dash))
                    }
                    fragment.binding.layoutDeviceInfo.tvDescription.setText(
                        it.variant?.device?.description ?: fragment.getString(R.string.details_placeholder)
                    )

                    fragment.hideShimmerWithFade(fragment.binding.shimmerManufacturerInfo)
                }
            }

            // On error, the content is still made visible and the shimmer still stops, so the
            // section never stays in a loading state.
            LoadState.ERROR -> {
                fragment.showToast(1, fragment.getString(R.string.device_details_error))

                fragment.apply {
                    binding.layoutDeviceInfo.detailsContent.setVisibility(View.VISIBLE)
                    hideShimmerWithFade(binding.shimmerManufacturerInfo)
                }
            }
            else -> {}
        }
    }
}
