package halo.ui.policies

import com.pelrotix.halo.databinding.FragmentPoliciesBinding

// The policies screen's views under the names its state handler gives them (as on the terms screen).

/** When the policy was last updated. */
val FragmentPoliciesBinding.tvTncLastUpdated get() = tvLastUpdated

/** The policy's text. */
val FragmentPoliciesBinding.tvTnc get() = tvTermsText
