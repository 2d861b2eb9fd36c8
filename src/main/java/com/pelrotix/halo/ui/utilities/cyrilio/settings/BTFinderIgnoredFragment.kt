/*
 * Shows the Bluetooth devices marked as ignored in preferences as a Compose lazy list hosted in a
 * fragment layout. onViewCreated attaches the toolbar navigation and menu listeners, then sets
 * Compose content on the layout's ComposeView. Content loads the ignored devices from the storage
 * of the activity-scoped view model into a mutable list. ListItemMapper2 derives each row key from
 * that list, and IgnoredItemContent, given the list and this fragment, renders each row.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.settings

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.callbacks.MultiFragmentClickHandler
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentBTFinderIgnoredBinding
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel
import components.ContentScaffold
import devicelist.IgnoredDeviceKey
import app.ui.compose.IgnoredItemContent
import app.ui.compose.ListItemMapper2
import app.dropdown.withPadding
import menuactions.MenuItemActionListener

class BTFinderIgnoredFragment : Fragment(R.layout.fragment_b_t_finder_ignored) {

    /**
     * The view model is activity-scoped and shared with sibling fragments; IgnoredRemoveAction
     * calls forgetDevice on it through this property.
     */
    val viewModel: BTFinderViewModel by activityViewModels()
    private val viewBinding by viewBinding(FragmentBTFinderIgnoredBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbDevices.run {
            this.setNavigationOnClickListener(MultiFragmentClickHandler(this, 4))
            setOnMenuItemClickListener(MenuItemActionListener(this, 4))
        }
        viewBinding.composeView.apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle
            // owner, which is the fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ContentScaffold {
                    this@BTFinderIgnoredFragment.Content()
                }
            }
        }
    }

    @Composable
    fun Content() {
        // The key lambda's !! makes a null key throw, and LazyColumn rejects duplicate keys.
        viewModel.preferencesStorage.getIgnoredBtDevices().toMutableList().apply {
            LazyColumn(
                modifier = Modifier.padding(8.dp).withPadding(),
                content = {
                    items(
                        count = size,
                        key = { index -> ListItemMapper2(this@apply, IgnoredDeviceKey)(index)!! },
                        itemContent = { index -> with(IgnoredItemContent(this@apply, this@BTFinderIgnoredFragment)) { invoke(index) } }
                    )
                }
            )
        }
    }
}
