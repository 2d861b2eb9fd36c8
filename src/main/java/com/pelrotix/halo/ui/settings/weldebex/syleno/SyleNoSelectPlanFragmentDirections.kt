package com.pelrotix.halo.ui.settings.weldebex.syleno

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.pelrotix.halo.R

/**
 * The plan choice's directions, as Android's Safe Args would generate them: activating a plan
 * goes on to the checkout with the device and the chosen plan's name.
 */
object SyleNoSelectPlanFragmentDirections {
    fun syleNoActivate(deviceIdentifier: String, planName: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_syleNoSelectPlanFragment_to_syleNoCheckoutFragment
        override val arguments: Bundle = bundleOf("device_identifier" to deviceIdentifier, "PLAN_NAME" to planName)
    }
}
