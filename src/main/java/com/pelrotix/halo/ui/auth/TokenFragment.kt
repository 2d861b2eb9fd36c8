/*
 * Hilt-injected fragment that shows token values from TokenViewModel under a toolbar with back
 * navigation. The FCM token arrives through LiveData tied to the view lifecycle, while the user id
 * and push token ids are read once. Each value field gets its own click listener built from the
 * fragment and binding.
 */
package com.pelrotix.halo.ui.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.auth.AccessTokenClickListener
import app.auth.CopyPushTokenIdClick
import app.auth.CopyPushTokenIdentifierClick
import app.auth.FcmTokenClickListener
import app.auth.HiltTokenFragment
import app.auth.SetTokenTextAction
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentTokenBinding
import com.pelrotix.halo.domain.auth.TokenViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TokenFragment : HiltTokenFragment(R.layout.fragment_token) {

    /**
     * The view model is scoped to this fragment, so it survives configuration changes but not the
     * fragment's removal.
     */
    private val viewModel: TokenViewModel by viewModels()
    /**
     * The binding is taken from the fragment's view, so it is valid only between view creation and
     * destruction.
     */
    val viewBinding by viewBinding(FragmentTokenBinding::bind)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val binding = viewBinding

        binding.toolbar.toolbar.apply {
            setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            setTitle(R.string.tokens)
        }

        val setTokenText = SetTokenTextAction(this)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even while
        // the fragment stays on the back stack.
        viewModel.fcmToken.observe(viewLifecycleOwner, setTokenText::invoke)

        // These values are read once here, so later changes are not shown until the view is
        // recreated.
        binding.tvAccessTokenValue.setText(viewModel.userId)
        binding.tvPushTokenIdValue.setText(viewModel.pushTokenId)
        binding.tvPushTokenIdentifierValue.setText(viewModel.pushTokenIdentifier)

        binding.tvRegTokenValue.setOnClickListener(FcmTokenClickListener(0, this, binding))

        binding.tvAccessTokenValue.setOnClickListener(AccessTokenClickListener(0, this, binding))

        binding.tvPushTokenIdValue.setOnClickListener(CopyPushTokenIdClick(this, binding))

        binding.tvPushTokenIdentifierValue.setOnClickListener(CopyPushTokenIdentifierClick(this, binding))
    }
}
