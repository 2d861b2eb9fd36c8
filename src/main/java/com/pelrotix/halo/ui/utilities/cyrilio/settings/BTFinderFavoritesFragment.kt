/*
 * Shows the favorite Bluetooth devices saved in preferences as a Compose lazy list inside a
 * fragment layout. onViewCreated attaches the toolbar listeners and then puts Compose content into
 * the layout's ComposeView. Content reads the favorites from the storage of the activity-scoped
 * view model and copies them into a mutable list. That list goes to ListItemMapper for item keys
 * and, together with this fragment, to FavoritesItemContent for each row.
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
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentBTFinderFavoritesBinding
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel
import components.ContentScaffold
import devicelist.FavoriteDeviceKey
import app.ui.compose.FavoritesItemContent
import app.ui.compose.ListItemMapper
import app.dropdown.withPadding
import app.home.FindMyRvNavClickListener
import app.ui.hub.ToolbarMenuItemListener

class BTFinderFavoritesFragment : Fragment(R.layout.fragment_b_t_finder_favorites) {

    /**
     * The view model is scoped to the activity, so it is shared with other fragments of that
     * activity; FavoriteRemoveAction reaches storage and the in-memory favorites through it.
     */
    val viewModel: BTFinderViewModel by activityViewModels()
    private val viewBinding by viewBinding(FragmentBTFinderFavoritesBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tbDevices.apply {
            setNavigationOnClickListener(FindMyRvNavClickListener(this, 3))
            setOnMenuItemClickListener(ToolbarMenuItemListener(this))
        }
        viewBinding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ContentScaffold {
                    this@BTFinderFavoritesFragment.Content()
                }
            }
        }
    }

    @Composable
    private fun Content() {
        // Row count comes from the size of the copied list. Because of the !! in the key lambda, a
        // null key throws; LazyColumn also requires keys to be distinct.
        viewModel.preferencesStorage.getFavoriteBtDevices().toMutableList().apply {
            LazyColumn(
                modifier = Modifier.padding(8.dp).withPadding(),
                content = {
                    items(
                        count = size,
                        key = { index -> ListItemMapper(this@apply, FavoriteDeviceKey)(index)!! },
                        itemContent = { index -> with(FavoritesItemContent(this@apply, this@BTFinderFavoritesFragment)) { invoke(index) } }
                    )
                }
            )
        }
    }
}
