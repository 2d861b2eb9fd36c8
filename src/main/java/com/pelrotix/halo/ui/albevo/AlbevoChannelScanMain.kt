/*
 * Shows a channel-scan screen: a Compose status bar with a start/pause toggle above three tab
 * pages for summary, map and list views. State lives in an activity-scoped AlbevoHomeViewModel,
 * which the toggle reads and writes and which the screen sets busy as soon as its view is created.
 * The tab layout and pager are linked through TabLayoutMediator. The scan is stopped when the
 * fragment itself is destroyed, not just its view.
 */
package com.pelrotix.halo.ui.albevo

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import app.lornelin.BaseFragment
import app.lornelin.TabNameConfigurator
import app.lornelin.ToolbarMenuListener
import app.ui.handlers.ActionClickListener
import app.ui.theme.getSecondaryColor
import app.util2.FragmentListAdapter
import app.util2.HaloTypography
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentAlbevoChannelScanMainBinding
import com.pelrotix.halo.domain.albevo.AlbevoHomeViewModel

class AlbevoChannelScanMain : BaseFragment(R.layout.fragment_albevo_channel_scan_main) {
    private val viewBinding by viewBinding(FragmentAlbevoChannelScanMainBinding::bind)
    /**
     * Activity-scoped, so this view model is shared with other fragments of the same activity and
     * outlives this fragment.
     */
    private val viewModel by activityViewModels<AlbevoHomeViewModel>()
    private val navHost by lazy { requireActivity() }

    /** The screen's navigation controller, as its toolbar menu listener reads it. */
    val hostActivity get() = NavHostFragment.findNavController(this)
    /**
     * Unlike hostActivity, this caches the controller found on first access and returns it
     * afterwards without a new lookup.
     */
    val hostActivityLazy = lazy { NavHostFragment.findNavController(this) }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: FragmentListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, so it
            // does not outlive the view while the fragment sits on the back stack.
            cvDeviceStatus.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            cvDeviceStatus.setContent {
                MaterialTheme {
                    ScanContent()
                }
            }
            viewModel.setBusy(true)

            val fragments = listOf(
                ScanSummaryFragment(),
                AlbevoScanMapFragment(),
                AlbevoScanListFragment()
            )

            // Titles are matched to pages by position, so this order must stay aligned with the
            // fragments list: index 1 labels AlbevoScanMapFragment.
            val tabString = listOf(getString(R.string.albevo_tab_summary), getString(R.string.albevo_tab_map), getString(R.string.albevo_tab_list))


            pagerAdapter = FragmentListAdapter(fragments, childFragmentManager, lifecycle)
            viewPager.adapter = pagerAdapter
            // Swiping is disabled, so pages change only through tab selection or code.
            viewPager.isUserInputEnabled = false
            // attach() is what actually creates the tabs and syncs selection with the pager.
            TabLayoutMediator(tabLayout, viewPager, TabNameConfigurator(tabString)).attach()

            tbChannelScan.apply {
                title = getString(R.string.channel_scan)
                setNavigationOnClickListener(ActionClickListener(this@AlbevoChannelScanMain, 3))
                setOnMenuItemClickListener(ToolbarMenuListener(this@AlbevoChannelScanMain))
            }
        }
    }


    @Composable
    fun ScanContent() {
        // Compared with == true below, so a null state is treated the same as not scanning.
        val isScanning by viewModel.loadingState.collectAsState()
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .height(46.dp)
                        .background(getSecondaryColor(), shape = RectangleShape)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(if (isScanning == true) R.drawable.ic_baseline_pause_24 else R.drawable.ic_baseline_play_arrow_24),
                        contentDescription = stringResource(R.string.btf_start_scan_icon),
                        modifier = Modifier.size(40.dp).padding().padding(start = 8.dp, end = 2.dp).clickable {
                            // Reads the flow's current value rather than the collected snapshot
                            // and passes its negation, so a null state leads to setBusy(true).
                            viewModel.setBusy(!((viewModel.loadingState.value == true)))
                        },
                        tint = colorResource(R.color.brand_primary)
                    )

                    Text(
                        modifier = Modifier,
                        text = if (isScanning == true) stringResource(R.string.btf_scanning) else stringResource(
                            R.string.btf_start_scanning
                        ),
                        fontFamily = HaloTypography.mediumFontFamily()
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // Stopped explicitly because the activity-scoped view model survives this fragment; it
        // runs before super.onDestroy.
        viewModel.stopChannelScan()
        super.onDestroy()
    }

}
