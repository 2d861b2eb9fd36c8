package com.pelrotix.halo.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.views.LoadingSpinner

/**
 * The views of fragment_payment_profiles_list, which PaymentProfilesListFragment looks up itself.
 * The screen's observers name the list, the add button, the empty text and the spinner as
 * profilesList, addButton, emptyView and loadingView.
 */
class FragmentPaymentProfilesListBinding(
    val btnAddPaymentProfile: Button,
    val lsLoading: LoadingSpinner,
    val rvPaymentProfiles: RecyclerView,
    val tbPaymentProfiles: MaterialToolbar,
    val tvEmpty: TextView
) : ViewBinding {
    override fun getRoot(): View = tbPaymentProfiles.parent as View

    val profilesList: RecyclerView get() = rvPaymentProfiles
    val addButton: Button get() = btnAddPaymentProfile
    val emptyView: TextView get() = tvEmpty
    val loadingView: LoadingSpinner get() = lsLoading
}
