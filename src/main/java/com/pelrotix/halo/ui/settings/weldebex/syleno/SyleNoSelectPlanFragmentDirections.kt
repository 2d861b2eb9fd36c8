package com.pelrotix.halo.ui.settings.weldebex.syleno

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import app.billing3.Plan
import com.pelrotix.halo.R

/**
 * The plan choice's directions, as Android's Safe Args would generate them: activating a plan
 * goes on to the checkout with the device, its plan's ICCID and provider, and the chosen plan,
 * under the names the checkout reads (those PlanSelectClickListener gives).
 */
object SyleNoSelectPlanFragmentDirections {
    fun syleNoActivate(deviceIdentifier: String, planName: String, iccid: String, slug: String, plan: Plan?): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_syleNoSelectPlanFragment_to_syleNoCheckoutFragment
        override val arguments: Bundle = bundleOf("device_identifier" to deviceIdentifier, "PLAN_NAME" to planName,
            "PLAN_ICCID" to iccid, "PLAN_SLUG" to slug, "SELECTED_PLAN" to plan)
    }
}
