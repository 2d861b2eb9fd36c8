package com.pelrotix.halo.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.binding.LinkedAccountBinding
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.views.LoadingSpinner

/**
 * The views of fragment_linked_accounts that LinkedAccountsFragment keeps: the voice assistant's
 * row, the spinner and the toolbar. The screen's helpers name the row and the spinner as the linked
 * account binding and the progress indicator.
 */
class FragmentLinkedAccountsBinding(
    val linkAlexaAccount: LinkedAccountBinding,
    val spinner: LoadingSpinner,
    val toolbar: MaterialToolbar
) : ViewBinding {
    override fun getRoot(): View = toolbar.parent as View

    val linkedAccountBinding: LinkedAccountBinding get() = linkAlexaAccount
    val progress: LoadingSpinner get() = spinner
}
