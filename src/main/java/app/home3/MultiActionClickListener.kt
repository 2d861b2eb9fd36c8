/*
 * Click listener whose kind selects one of four actions: open village onboarding from the
 * dashboard, run the location-permission flow on the geofence home screen, delete a payment
 * profile row, or navigate up from the voice add-network screen. The permission flow ends in one
 * of three ways: a confirm dialog whose accept action is given the current permission state, a
 * direct fine-location request, or a refresh of permission state followed by the fragment's grant
 * callback.
 */
package app.home3

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.geo.geofence.GeofenceHomeFragment
import com.pelrotix.halo.ui.voice.HaloVoiceAddNetworkFragment
import geofence.ui.DialogDismissAction
import geofence.ui.LocationPermissionDialogAction
import app.wallet.ui2.PaymentProfilesAdapter
import app.util2.showConfirmDialog
import permissions.PermissionChecker

class MultiActionClickListener(
	private val target: Any,
	private val kind: Int = 0
): View.OnClickListener {
	override fun onClick(view: View) {
		with(target) {
			when (kind) {
				0 -> {
					val fragment = target as DashboardFragment
					fragment.navController.navigate(R.id.action_homeFragment_to_villageOnboardingOpeningFragment, null, null)
				}
				1 -> {
					val fragment = target as GeofenceHomeFragment
					fragment.shouldShowPermissionDialog = true
					// Fine-location status is checked once here and passed to the dialog action,
					// so it reflects the state at click time.
					val hasLocationPermissionAccess = PermissionChecker.isGranted(fragment.requireActivity(), ACCESS_FINE_LOCATION)
					val networkStatusListener = fragment.viewModel
					if (!networkStatusListener.networkStatus.isNetworkConnected && (hasLocationPermissionAccess || fragment.shouldShowPermissionDialog)) {
						fragment.shouldShowPermissionDialog = false
						val title = fragment.getString(R.string.dialog_provide_permission_title)
						val message = fragment.getString(R.string.dialog_provide_location_permission_text)
						val confirmMessage = fragment.getString(R.string.dialog_accept)
						val confirmListener = LocationPermissionDialogAction(hasLocationPermissionAccess, fragment)
						showConfirmDialog(
							fragment,
							title = title,
							message = message,
							confirmMessage = confirmMessage,
							confirmListener = confirmListener,
							cancelMessage = fragment.getString(R.string.dialog_cancel),
							cancelListener = DialogDismissAction
						)
					} else if (!hasLocationPermissionAccess) {
						// Without the permission and without the dialog, fine location is requested directly.
						fragment.locationPermissionLauncher.launch(ACCESS_FINE_LOCATION)
					} else {
						// The view model's permission state is refreshed before the fragment's
						// grant callback runs.
						val networkStatusListener = fragment.viewModel
						networkStatusListener.refreshPermissionState()
						fragment.onLocationPermissionGranted()
					}
				}
				2 -> {
					val viewHolder = target as PaymentProfilesAdapter.PaymentProfileViewHolder
					// Same deletion path as the default kind of GeofenceClickListener.
					viewHolder.onDelete(viewHolder.absoluteAdapterPosition)
				}
				else -> {
					val fragment = target as HaloVoiceAddNetworkFragment
					fragment.activityLazy.navigateUp()
				}
			}
		}
	}
}
