package com.pelrotix.halo.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import app.settings.callbacks.BaseEditAccountDetailsFragment
import coil.ImageLoader
import com.pelrotix.halo.domain.settings.EditAccountViewModel

/**
 * The account details screen (names, email, phone, call sign and photo), drawn in Compose by
 * EditAccountDetailsContent. Its image loader is injected (as binding) by the fragment component.
 */
class EditAccountDetailsFragment : BaseEditAccountDetailsFragment() {

    /** The image loader the component injects; the screen draws the profile photo with it. */
    @JvmField var binding: ImageLoader? = null

    val imageLoader: ImageLoader? get() = binding

    val viewModel: Lazy<EditAccountViewModel> = activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val composeView = this
            setContent { EditAccountDetailsContent(this@EditAccountDetailsFragment, composeView)() }
        }
}
