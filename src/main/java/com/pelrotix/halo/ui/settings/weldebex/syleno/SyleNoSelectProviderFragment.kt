/*
 * Shows one card per provider slug for a device, revealing each card whose slug occurs in the
 * iccid_list argument and labelling it with that SIM's ICCID. The view binding is built on first
 * access from the fragment's view and checks that every expected view exists. The nav controller
 * and the two argument-backed properties are likewise read only when used. onViewCreated wires the
 * toolbar, then walks the list twice: the first pass sets visibility and label text, and the
 * second collects the ICCID per slug for each card's click listener. Because the binding calls
 * requireView, it must not be touched before the view exists.
 */
package com.pelrotix.halo.ui.settings.weldebex.syleno

import syleno.SyleNoSelectProviderFragmentBase
import syleno.ToolbarMenuListener
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import delegates.ArgumentDelegate
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.LoadingSpinner
import com.pelrotix.halo.databinding.FragmentAddCellDataNoIccidBinding
import androidx.navigation.fragment.NavHostFragment
import app.billing3.ICCID
import viewlookup.ChildViews
import app.property.callbacks.FragmentClickListener
import app.property.callbacks.PropertyActionClickListener2
import app.property.callbacks.PropertyTimeEndOrPlanClick
import app.property.callbacks.PropertyTimeOrPlanClick
import kotlin.jvm.internal.Ref

class SyleNoSelectProviderFragment :
    SyleNoSelectProviderFragmentBase(R.layout.fragment_add_cell_data_no_iccid) {

    // Binds the layout's views, failing on the first one that is missing.
    private val viewBinding by viewBinding<Fragment, FragmentAddCellDataNoIccidBinding> { fragment: Fragment ->
        val view = fragment.requireView()
        // The message names the resource, e.g. "com.pelrotix.halo:id/tvIccidRed", so a layout
        // mismatch is easy to trace.
        fun missing(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        // The cast is to a nullable type, so an absent ID yields null and reaches missing. A view
        // of some other class under that ID throws ClassCastException instead.
        val cvFreedomGoBlue = ChildViews.find(view, R.id.cvFreedomGoBlue) as CardView?
            ?: missing(R.id.cvFreedomGoBlue)
        val cvFreedomGoCanada = ChildViews.find(view, R.id.cvFreedomGoCanada) as CardView?
            ?: missing(R.id.cvFreedomGoCanada)
        val cvFreedomGoMagenta = ChildViews.find(view, R.id.cvFreedomGoMagenta) as CardView?
            ?: missing(R.id.cvFreedomGoMagenta)
        val cvFreedomGoRed = ChildViews.find(view, R.id.cvFreedomGoRed) as CardView?
            ?: missing(R.id.cvFreedomGoRed)
        // The result is discarded on purpose: these lookups exist only so that a layout lacking
        // one of these views fails at bind time rather than later.
        ChildViews.find(view, R.id.ivPlanLogo1) as ImageView? ?: missing(R.id.ivPlanLogo1)
        ChildViews.find(view, R.id.ivPlanLogo2) as ImageView? ?: missing(R.id.ivPlanLogo2)
        ChildViews.find(view, R.id.ivPlanLogo3) as ImageView? ?: missing(R.id.ivPlanLogo3)
        ChildViews.find(view, R.id.ivPlanLogo4) as ImageView? ?: missing(R.id.ivPlanLogo4)
        ChildViews.find(view, R.id.lsLoading) as LoadingSpinner? ?: missing(R.id.lsLoading)
        val tbSyleNo = ChildViews.find(view, R.id.tbSyleNo) as MaterialToolbar?
            ?: missing(R.id.tbSyleNo)
        ChildViews.find(view, R.id.tvSyleNoAboutDescription1) as TextView?
            ?: missing(R.id.tvSyleNoAboutDescription1)
        ChildViews.find(view, R.id.tvSyleNoAboutDescription2) as TextView?
            ?: missing(R.id.tvSyleNoAboutDescription2)
        ChildViews.find(view, R.id.tvSyleNoAboutDescription3) as TextView?
            ?: missing(R.id.tvSyleNoAboutDescription3)
        ChildViews.find(view, R.id.tvSyleNoAboutSubtitle1) as TextView?
            ?: missing(R.id.tvSyleNoAboutSubtitle1)
        ChildViews.find(view, R.id.tvSyleNoAboutSubtitle2) as TextView?
            ?: missing(R.id.tvSyleNoAboutSubtitle2)
        ChildViews.find(view, R.id.tvSyleNoAboutSubtitle3) as TextView?
            ?: missing(R.id.tvSyleNoAboutSubtitle3)
        ChildViews.find(view, R.id.tvSyleNoAboutTitle) as TextView?
            ?: missing(R.id.tvSyleNoAboutTitle)
        ChildViews.find(view, R.id.tvSyleNoFooterDescription) as TextView?
            ?: missing(R.id.tvSyleNoFooterDescription)
        ChildViews.find(view, R.id.tvSyleNoFooterWebsite) as TextView?
            ?: missing(R.id.tvSyleNoFooterWebsite)
        ChildViews.find(view, R.id.tvSyleNoSubtitle) as TextView?
            ?: missing(R.id.tvSyleNoSubtitle)
        ChildViews.find(view, R.id.tvFreedomGoBlue) as TextView? ?: missing(R.id.tvFreedomGoBlue)
        ChildViews.find(view, R.id.tvFreedomGoCanada) as TextView? ?: missing(R.id.tvFreedomGoCanada)
        ChildViews.find(view, R.id.tvFreedomGoMagenta) as TextView? ?: missing(R.id.tvFreedomGoMagenta)
        ChildViews.find(view, R.id.tvFreedomGoRed) as TextView? ?: missing(R.id.tvFreedomGoRed)
        val tvIccidBlue = ChildViews.find(view, R.id.tvIccidBlue) as TextView?
            ?: missing(R.id.tvIccidBlue)
        val tvIccidCanada = ChildViews.find(view, R.id.tvIccidCanada) as TextView?
            ?: missing(R.id.tvIccidCanada)
        val tvIccidMagenta = ChildViews.find(view, R.id.tvIccidMagenta) as TextView?
            ?: missing(R.id.tvIccidMagenta)
        val tvIccidRed = ChildViews.find(view, R.id.tvIccidRed) as TextView?
            ?: missing(R.id.tvIccidRed)
        ChildViews.find(view, R.id.tvPoweredBy1) as TextView? ?: missing(R.id.tvPoweredBy1)
        ChildViews.find(view, R.id.tvPoweredBy2) as TextView? ?: missing(R.id.tvPoweredBy2)
        ChildViews.find(view, R.id.tvPoweredBy3) as TextView? ?: missing(R.id.tvPoweredBy3)
        ChildViews.find(view, R.id.tvPoweredBy4) as TextView? ?: missing(R.id.tvPoweredBy4)
        // No cast here, so any view class satisfies the check as long as the ID is present.
        ChildViews.find(view, R.id.vDivider1) ?: missing(R.id.vDivider1)
        ChildViews.find(view, R.id.vDivider2) ?: missing(R.id.vDivider2)
        // The nine arguments are positional and several share a type. Swapping two TextViews would
        // still compile but would bind the wrong label to the wrong field, so this order must
        // follow the binding's constructor.
        FragmentAddCellDataNoIccidBinding(
            cvFreedomGoBlue,
            cvFreedomGoCanada,
            cvFreedomGoMagenta,
            cvFreedomGoRed,
            tbSyleNo,
            tvIccidBlue,
            tvIccidCanada,
            tvIccidMagenta,
            tvIccidRed
        )
    }

    /**
     * The controller is resolved on first use and then cached. Toolbar navigation triggers that
     * first use, when the fragment is already inside its nav host.
     */
    val navigationController by lazy {
        NavHostFragment.findNavController(this)
    }

    /**
     * Missing arguments or a missing key both fall back to the string "". A present value of
     * another class, for example an Int under device_identifier, throws ClassCastException.
     */
    val deviceIdentifier: String by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("device_identifier") ?: ""
        if (value !is String) {
            throw ClassCastException("Property device_identifier has different class type")
        }
        value
    }

    /**
     * Absent or null arguments give a null list, so both loops below do nothing. Only the outer
     * type is checked; the elements are taken as ICCID without checking.
     */
    private val deviceIccidList: List<ICCID>? by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("iccid_list")
        // A null value passes this check, so the key may be absent. A list of any element type
        // passes, while a String, for example, throws.
        if (value != null && value !is List<*>) {
            throw ClassCastException("Property iccid_list has different class type")
        }
        value as List<ICCID>?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // This is the first access to the binding; it comes after super.onViewCreated, so
        // requireView already has a view to return.
        with(viewBinding) {
            tbSyleNo.setNavigationOnClickListener { navigationController.navigateUp() }
            // The listener is handed this fragment; the menu items it handles come from the
            // layout's toolbar.
            tbSyleNo.setOnMenuItemClickListener(ToolbarMenuListener(this@SyleNoSelectProviderFragment))
        }

        // First pass: each entry's slug is compared against four fixed strings. A null plan or
        // type gives a null slug that matches none, so that entry changes nothing. Cards are only
        // ever made visible here, never hidden.
        deviceIccidList?.forEach { iccid ->
            val freedomgoType = iccid.plan?.type?.slug
            val value = iccid.iccid

            // The four checks are independent ifs, so each entry is tested against every slug. If
            // two entries share a slug, the later one overwrites the label; for example, magenta
            // entries A then B leave the label showing B.
            if (freedomgoType == "freedomgo-magenta") {
                viewBinding.cvFreedomGoMagenta.isVisible = true
                // The ICCID is passed as the format argument of the string resource rather than
                // set as raw text.
                viewBinding.tvIccidMagenta.text =
                    getString(R.string.add_cell_data_iccid_value, value)
            }

            if (freedomgoType == "freedomgo-blue") {
                viewBinding.cvFreedomGoBlue.isVisible = true
                viewBinding.tvIccidBlue.text =
                    getString(R.string.add_cell_data_iccid_value, value)
            }

            if (freedomgoType == "freedomgo-red") {
                viewBinding.cvFreedomGoRed.isVisible = true
                viewBinding.tvIccidRed.text =
                    getString(R.string.add_cell_data_iccid_value, value)
            }

            if (freedomgoType == "freedomgo-canada") {
                viewBinding.cvFreedomGoCanada.isVisible = true
                viewBinding.tvIccidCanada.text =
                    getString(R.string.add_cell_data_iccid_value, value)
            }
        }

        // These stay empty when no entry carries the matching slug, and the card's listener then
        // passes the empty value as PLAN_ICCID.
        var iccidMagenta = ""
        var iccidBlue = ""
        var iccidRed = ""
        var iccidCanada = ""

        // Second pass: it repeats the same matching to record the ICCID per slug. Because later
        // duplicates win here too, each card's listener gets the same ICCID its label shows.
        deviceIccidList?.forEach { iccid ->
            val freedomgoType = iccid.plan?.type?.slug

            if (freedomgoType == "freedomgo-magenta") {
                iccidMagenta = iccid.iccid
            }

            if (freedomgoType == "freedomgo-blue") {
                iccidBlue = iccid.iccid
            }

            if (freedomgoType == "freedomgo-red") {
                iccidRed = iccid.iccid
            }

            if (freedomgoType == "freedomgo-canada") {
                iccidCanada = iccid.iccid
            }
        }

        // Each card opens the plan picker with its SIM's ICCID, the device and the card's provider.
        viewBinding.cvFreedomGoMagenta.setOnClickListener(PropertyTimeOrPlanClick(1, Ref.ObjectRef<String>().apply { element = iccidMagenta }, this))

        // Each listener gets its own Ref.ObjectRef, filled with the string as it stands after the
        // loop, together with this fragment and the value 1. The blue and magenta listeners take 1
        // first and the ref second.
        viewBinding.cvFreedomGoBlue.setOnClickListener(PropertyTimeEndOrPlanClick(1, Ref.ObjectRef<String>().apply { element = iccidBlue }, this))

        // This class takes the ref first and 1 last, which differs from the two listeners above.
        // Match the argument order to each class when changing these calls.
        viewBinding.cvFreedomGoRed.setOnClickListener(PropertyActionClickListener2(Ref.ObjectRef<String>().apply { element = iccidRed }, this, 1))

        // This uses the same argument order as the red card, but through a different listener
        // class.
        viewBinding.cvFreedomGoCanada.setOnClickListener(FragmentClickListener(Ref.ObjectRef<String>().apply { element = iccidCanada }, this, 1))
    }
}
