/*
 * Shows the details of a membership level in Compose and navigates onward to subscription details.
 * onCreate copies the active subscription slug and the subscription family out of the arguments.
 * The scaffold receives the fragment and can then use these fields and the companion's navigation
 * helper.
 */
package com.pelrotix.halo.ui.settings.membership

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import app.subscription2.Category
import app.subscription2.SubscriptionFamily
import app.ui.membership.MembershipAction as DetailsType
import app.ui.membership.MembershipLevelDetailsFragmentBase as MembershipLevelDetailsBaseFragment
import androidx.navigation.fragment.NavHostFragment
import theme.AppTheme

class MembershipLevelDetailsFragment : MembershipLevelDetailsBaseFragment() {

    val navController by lazy { NavHostFragment.findNavController(this) }
    /**
     * Set in onCreate, so reading it earlier throws an uninitialized-property error.
     */
    lateinit var activeSubscriptionTypeSlug: String
    var subscriptionFamily: SubscriptionFamily? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key gives the empty string.
        activeSubscriptionTypeSlug = arguments?.getString("ACTIVE_SUBSCRIPTION") ?: ""
        // Stays null when there are no arguments at all.
        subscriptionFamily = arguments?.let {
            // On API 33 and newer the typed overload is used. On older versions a value of another
            // type becomes null through the safe cast rather than throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("SUBSCRIPTION_FAMILY", SubscriptionFamily::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("SUBSCRIPTION_FAMILY") as? SubscriptionFamily
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    MembershipLevelDetailsScaffold(
                        this@MembershipLevelDetailsFragment
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Builds the arguments from the category slug and a details type: true gives VIEW and
         * false gives UPGRADE.
         */
        fun navigateToSubscriptionDetails(
            fragment: MembershipLevelDetailsFragment,
            category: Category,
            viewDetails: Boolean
        ) {
            val args = bundleOf(
                "CATEGORY_SLUG" to category.slug
            )

            if (viewDetails) {
                args.putSerializable("DETAILS_TYPE", DetailsType.VIEW)
            } else {
                args.putSerializable("DETAILS_TYPE", DetailsType.UPGRADE)
            }

            // Passes no navigation options, so only the settings defined on the navigation action
            // apply.
            fragment.navController.navigate(
                R.id.action_membershipLevelDetailsFragment_to_subscriptionDetailsFragment,
                args,
                null
            )
        }
    }
}
