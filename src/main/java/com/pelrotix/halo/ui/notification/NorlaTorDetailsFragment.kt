/*
 * Shows the details of one inbox item named by the "identifier_account_box" argument.
 * onViewCreated sets up the toolbar and then observes two LiveData streams on the view model.
 * detailState is handed to NorlaTorDetailStateHandler, while secondaryState only drives the
 * loading indicator through showLoading. Loading starts only when the identifier is present;
 * without it, nothing is requested and the mark-read action does nothing.
 */
package com.pelrotix.halo.ui.notification

import app.norlator.NorlaTorDetailsFragmentBase
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentNorlaTorDetailsBinding
import com.pelrotix.halo.domain.notification.NorlaTorDetailViewModel
import app.notification.InboxDetailLoader
import app.notification.ItemListViewModel
import app.norlator.NorlaTorDetailStateHandler
import app.util2.LoadState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class NorlaTorDetailsFragment : NorlaTorDetailsFragmentBase(R.layout.fragment_account_inbox_details) {
    val viewBinding: FragmentNorlaTorDetailsBinding by viewBinding(FragmentNorlaTorDetailsBinding::bind)
    val viewModel: NorlaTorDetailViewModel by viewModels()
    val sharedViewModel: ItemListViewModel by activityViewModels()

    /**
     * Shows exactly one of the content layout and the loading indicator. For example,
     * showLoading(true) hides the content and shows the indicator.
     */
    fun showLoading(show: Boolean) {
        with(viewBinding) {
            clNorlaTorDetailLayout.isVisible = !show
            lsInboxDetailLoading.isVisible = show
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val identifier = arguments?.getString("identifier_account_box")

        with(viewBinding) {
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
            toolbar.title = toolbar.context.getString(R.string.account_details_name_header)
            // The reload runs in the view model's scope rather than the view's, so it keeps going
            // if this view is destroyed.
            toolbar.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_mark_read) {
                    // Sends the read flag for this message again and reloads it.
                    identifier?.let { viewModel.viewModelScope.launch { InboxDetailLoader(viewModel, it).load() } }
                }
                // Returns true for every item, so all menu clicks count as consumed, not only
                // mark-read.
                true
            }
        }

        // Both observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed and are registered again for a new view.
        viewModel.detailState.observe(viewLifecycleOwner, NorlaTorDetailStateHandler(this))
        // Any status other than LOADING shows the content, including failures.
        viewModel.secondaryState.observe(viewLifecycleOwner) { state ->
            showLoading(state.status == LoadState.LOADING)
        }

        if (identifier != null) {
            viewModel.loadDetail(identifier)
        }
    }
}
