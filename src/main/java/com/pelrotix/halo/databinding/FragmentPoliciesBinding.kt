package com.pelrotix.halo.databinding

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.views.LoadingSpinner

/**
 * The views of fragment_policies, which PoliciesFragment looks up itself; the root is the layout
 * that holds them.
 */
class FragmentPoliciesBinding(
    val lsPoliciesLoading: LoadingSpinner,
    val svContent: ScrollView,
    val tbPolicies: MaterialToolbar,
    val tvTncLastUpdated: TextView,
    val tvTnc: TextView
) : ViewBinding {
    override fun getRoot(): View = tbPolicies.parent as View
}
