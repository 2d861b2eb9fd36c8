/*
 * Click listener whose kind picks the fragment it acts on. Kind 0 navigates up from
 * ConnectWebViewFragment; any other kind goes from SyleNoSelectPlanFragment to checkout.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectWebViewFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment

/**
 * kind must match the runtime type of fragment, or the cast in onClick throws ClassCastException.
 */
class PlanSelectClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        (fragment as ConnectWebViewFragment).activityScope.value.navigateUp()
      }

      else -> {
        (fragment as SyleNoSelectPlanFragment).apply {
          // Without a selected plan the click does nothing. Otherwise the ICCID, device
          // identifier, plan slug and selected plan are passed as navigation arguments.
          if (selectedPlan != null) {
            lazyFragmentHelper.value.navigate(
              R.id.action_syleNoSelectPlanFragment_to_syleNoCheckoutFragment,
              androidx.core.os.bundleOf(
                "PLAN_ICCID" to devicePlanIccid,
                "device_identifier" to deviceIdentifier,
                "PLAN_SLUG" to devicePlanSlug,
                "SELECTED_PLAN" to selectedPlan
              ),
              null
            )
          }
        }
      }
    }
  }
}
