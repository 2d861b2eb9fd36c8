/*
 * Acts as a pass-through destination. In onCreate it picks a navigation action from its own
 * arguments, forwards those same arguments to the target, and removes itself from the back stack.
 */
package com.pelrotix.halo.ui.notification

import app.norlator.NotificationFlowFragmentBase
import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.R

class NotificationFlowFragment : NotificationFlowFragmentBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The default applies when the key is missing or when there are no
        // arguments at all.
        val navigationAction =
            arguments?.getInt("NAVIGATION_ACTION", R.id.action_notificationFlowFragment_to_notificationFragment)
                ?: R.id.action_notificationFlowFragment_to_notificationFragment

        // Because setPopUpTo is inclusive, notificationFlowFragment itself is popped, so pressing
        // back from the target never returns to this fragment.
        findNavController()
            .navigate(
                navigationAction,
                arguments,
                NavOptions.Builder()
                    .setPopUpTo(R.id.notificationFlowFragment, true)
                    .build(),
            )
    }
}
