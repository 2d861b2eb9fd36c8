package com.pelrotix.halo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The navigation graph's global directions, as Android's Safe Args would generate them: adding a
 * data plan starts the cellular data flow at its provider choice.
 */
object NavigationGraphDirections {
    fun actionGlobalActionAddDataPlan(): NavDirections = ActionOnlyNavDirections(R.id.syleNoSelectProviderFragment)
}
