package app.property.callbacks

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.model3.PropertyInvitation
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectProviderFragment
import kotlin.jvm.internal.Ref
import java.util.Locale

class FragmentClickListener(
    val data: Any,
    val fragment: Fragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind decides what data and fragment must be; a wrong pairing throws ClassCastException
        // at the casts.
        when (kind) {
            0 -> {
                data as PropertyInvitation
                fragment as PropertyMemberFragment
                // The member shows as name, else email, else empty; Locale.ROOT keeps the
                // uppercased button labels independent of device locale.
                fragment.showRemoveConfirmDialog(
                    title = fragment.getString(
                        R.string.property_member_remove_dialog_title,
                        data.name ?: data.email ?: ""
                    ),
                    message = fragment.getString(
                        R.string.property_member_remove_dialog_message,
                        data.name ?: data.email ?: "",
                        fragment.propertyName
                    ),
                    positiveText = fragment.getString(R.string.dialog_remove).uppercase(Locale.ROOT),
                    negativeText = fragment.getString(R.string.dialog_cancel).uppercase(Locale.ROOT),
                    onPositiveClick = RemoveMemberDialogAction(data, fragment)
                )
            }

            else -> {
                // Every kind except 0 lands here; data.element becomes PLAN_ICCID and PLAN_SLUG is
                // always the same constant.
                data as Ref.ObjectRef<*>
                fragment as SyleNoSelectProviderFragment
                val bundle: Bundle = androidx.core.os.bundleOf(
                    Pair("PLAN_ICCID", data.element),
                    Pair("device_identifier", fragment.deviceIdentifier),
                    Pair("PLAN_SLUG", "freedomgo-canada")
                )
                fragment.navigationController.navigate(R.id.action_syleNoSelectProviderFragment_to_syleNoSelectPlanFragment, bundle, null)
            }
        }
    }
}
