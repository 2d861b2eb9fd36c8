package com.pelrotix.halo.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ContactSupportBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.views.LoadingSpinner

/**
 * The views of fragment_providers that ProvidersFragment keeps: the support footer, the loading
 * spinner, the provider list and the toolbar. ProvidersFragment looks them up itself.
 */
class FragmentProvidersBinding(
    val headerBinding: ContactSupportBinding,
    val lsProvidersLoading: LoadingSpinner,
    val recyclerView: RecyclerView,
    val toolbar: MaterialToolbar
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = recyclerView.parent as ConstraintLayout
}
