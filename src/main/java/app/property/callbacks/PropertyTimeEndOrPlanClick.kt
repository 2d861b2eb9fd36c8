/*
 * Click listener whose type code selects one of two unrelated actions. Type 0 opens the end-time
 * picker for a property member. Any other value navigates from the provider selection screen to
 * the plan selection screen. Because target and extra are untyped, their pairing with type is
 * checked only by the casts when the click arrives, and a mismatch throws ClassCastException.
 */
package app.property.callbacks

import android.view.View
import androidx.core.os.bundleOf
import com.pelrotix.halo.databinding.FragmentPropertyMemberBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectProviderFragment
import kotlin.jvm.internal.Ref
import ui.views.listeners.TimePickerFragment

/**
 * type, target and extra are fixed at construction and are not checked until onClick runs.
 */
class PropertyTimeEndOrPlanClick(val type : Int, val target: Any, val extra : Any) : View.OnClickListener {

    /**
     * In the non-zero branch, PLAN_ICCID is read from the ObjectRef's element at click time, so a
     * value assigned after construction is still sent. PLAN_SLUG is a fixed string, and it differs
     * from the one PropertyTimeOrPlanClick sends.
     */
    override fun onClick(v: View) {
        // type 0 expects target as PropertyMemberFragment and extra as its binding; other values
        // expect a Ref.ObjectRef target and an SyleNoSelectProviderFragment extra.
        when(type) {
            0 -> {
                (target as PropertyMemberFragment).let {
                    // The picker starts at endsAt, and PropertyMemberEndTimeListener receives the
                    // binding and the fragment. The tag differs from the start-time picker's tag.
                    TimePickerFragment(it.endsAt, PropertyMemberEndTimeListener(extra as FragmentPropertyMemberBinding, target)).show(it.parentFragmentManager, "END_TIME_PICKER_TAG")
                }
            }
            else -> {
                (extra as SyleNoSelectProviderFragment).navigationController.navigate(R.id.action_syleNoSelectProviderFragment_to_syleNoSelectPlanFragment,
                        bundleOf(Pair("PLAN_ICCID", (target as Ref.ObjectRef<*>).element), Pair("device_identifier", extra.deviceIdentifier), Pair("PLAN_SLUG", "freedomgo-blue")),
                        null)
            }
        }
    }

}
