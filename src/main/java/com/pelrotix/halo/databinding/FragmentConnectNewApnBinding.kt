package com.pelrotix.halo.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.pelrotix.halo.ui.views.RoundedInputView

/**
 * The views of fragment_connect_new_apn, which ConnectNewAPNFragment looks up itself; the root is
 * the layout that holds them.
 */
class FragmentConnectNewApnBinding(
    val progressIndicator: LinearProgressIndicator,
    val inputView: RoundedInputView,
    val toolbar: MaterialToolbar
) : ViewBinding {
    override fun getRoot(): View = toolbar.parent as View
}
