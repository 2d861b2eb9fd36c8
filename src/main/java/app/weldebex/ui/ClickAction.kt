/*
 * Click listener whose behaviour is picked by the integer code given at construction, with the
 * untyped target cast to whatever that code needs. Code 0 opens the support screen from a
 * WeldeBexFragment, while every other code opens the settings screen through a MaterialToolbar's
 * navigation controller.
 */
package app.weldebex.ui

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.WeldeBexFragment
import androidx.navigation.Navigation
import androidx.core.os.bundleOf

class ClickAction(
    private val target: Any,
    private val code: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (code) {
            // Code 0: target must be a WeldeBexFragment. Opens support with the summary and
            // description already filled in.
            0 -> {
                val fragment = target as WeldeBexFragment
                val summary = fragment.getString(R.string.data_plan_support_summary)
                val description = fragment.getString(R.string.data_plan_support_description)

                // These two keys are how the support destination finds the prefilled texts, so
                // they must match the names it reads.
                val args = bundleOf(
                    "PREFILLED_SUMMARY" to summary,
                    "PREFILLED_DESCRIPTION" to description
                )

                val navController = fragment.navController
                navController.navigate(
                    R.id.action_weldeBexFragment_to_supportFragment,
                    args,
                    null
                )
            }
            else -> {
                // Any code other than 0, negative ones included, lands here, and the cast throws
                // ClassCastException if the target is not a MaterialToolbar.
                val toolbar = target as MaterialToolbar
                // The controller is found by walking up from the toolbar's view, so the toolbar
                // must already be attached inside a navigation host.
                val navController = Navigation.findNavController(toolbar)
                navController.navigate(R.id.cyriLioSettingsFragment, null, null)
            }
        }
    }
}
