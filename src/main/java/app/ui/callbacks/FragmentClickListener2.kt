package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import app.util2.FragmentDialogs
import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment
import com.pelrotix.halo.ui.property.PropertyCreateFragment
import com.pelrotix.halo.ui.settings.weldebex.WeldeBexFragment

/**
 * Shared OnClickListener for several fragments.
 *
 * Uses type parameter to handle different click behaviors:
 * - TYPE_INTERNET_NONE (0): Show change source dialog for NONE unless "none" is already pending
 * - TYPE_PROPERTY_SET_UP (1): Hand the click to the property create fragment's presenter
 * - TYPE_PLAN_UPGRADE (2, and any other value): Navigate to plan selection with ICCID,
 *   device identifier and plan slug, or show an error when the plan slug is empty
 */
internal class FragmentClickListener2(
	private val fragment: Fragment,
	private val clickType: Int
) : View.OnClickListener {

	/**
	 * clickType decides the cast; a fragment of the wrong type throws ClassCastException at click
	 * time.
	 */
	override fun onClick(v: View) {
		when (clickType) {
			TYPE_INTERNET_NONE -> {
				val f = fragment as ConnectInternetSourceFragment
				// When "none" is already pending, the click does nothing, so the dialog is not
				// shown again.
				when (f.pendingSourceName) {
					"none" -> { /* No-op */ }
					else -> f.showChangeSourceDialog(ConnectInternetSource.NONE, false)
				}
			}
			TYPE_PROPERTY_SET_UP -> {
				val f = fragment as PropertyCreateFragment
				f.getPresenter().navigateUp()
			}
			else -> {
				// Every clickType other than 0 or 1 lands here, not only TYPE_PLAN_UPGRADE.
				val f = fragment as WeldeBexFragment
				val iccid = f.iccid
				val identifier = f.deviceIdentifier
				val planSlug = f.planSlug

				val bundle = bundleOf(
					"PLAN_ICCID" to iccid,
					"device_identifier" to identifier,
					"PLAN_SLUG" to planSlug
				)

				// Navigation happens only with a non-empty plan slug; otherwise a toast is shown
				// and the bundle goes unused.
				if (f.planSlug != "") {
					f.navController.navigate(
						R.id.action_weldeBexFragment_to_syleNoSelectPlanFragment,
						bundle,
						null
					)
				} else {
					FragmentDialogs.showFormattedToast(f, R.string.add_cell_data_no_iccid_error, arrayOf<Any>(), 1)
				}
			}
		}
	}

	companion object {
		const val TYPE_INTERNET_NONE = 0
		const val TYPE_PROPERTY_SET_UP = 1
		const val TYPE_PLAN_UPGRADE = 2
	}
}
