/*
 * Shows the event log held by BTFinderViewModel as a Compose list inside a view-based fragment,
 * with a search box and a share button. onViewCreated places Content in the layout's ComposeView.
 * Content observes the eventLog LiveData, and each new event or search keystroke rebuilds a
 * filtered copy of eventHistory. Six boolean settings from a second activity-scoped view model
 * each hide one event type, both on screen and in the shared text, while ReadWriteEvent entries
 * are never hidden. Sharing sends up to the last 200 kept entries through a system chooser.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.log

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentBTFinderLogBinding
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderSettingsViewModel
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel
import app.ui.callbacks.EthernetClickListener
import app.menu2.HomeMenuItemListener

class BTFinderLogFragment: Fragment(R.layout.fragment_b_t_finder_log) {
    /**
     * Bound from the fragment's view by the delegate, so it is read only once the view exists, as
     * in onViewCreated.
     */
    private val viewBinding: FragmentBTFinderLogBinding by viewBinding(FragmentBTFinderLogBinding::bind)
    /**
     * Scoped to the activity, so the log and history are shared with any other fragment of the
     * same activity that asks for this view model.
     */
    private val viewModel: BTFinderViewModel by activityViewModels()
    /**
     * Also activity-scoped, and its six boolean values decide which event types are shown and
     * shared.
     */
    val settingsViewModel: BTFinderSettingsViewModel by activityViewModels()

    @Composable
    fun Content() {
        // observeAsState turns the LiveData into Compose state, so each new value posted to
        // eventLog recomposes Content, and the value is null until the LiveData holds one.
        val eventLog =  viewModel.eventLog.observeAsState()
        val context = LocalContext.current

        // Held across recompositions but not across configuration changes or a new view, since
        // remember is not saved state.
        var searchText by remember { mutableStateOf("") }
        val latestEvent = eventLog.value
        // Keyed only on searchText and the latest event, so settings changes are not reapplied until
        // one of them changes. toMutableList always yields a fresh copy, so the result never touches
        // viewModel.eventHistory.
        val filteredEventHistory = remember(searchText, latestEvent){
            // Each step below drops one event type when its setting is off. For example, with only
            // isLowPower off, RSSIUpdate entries go and all others stay. Enum constants are single
            // instances, so the identity check !== acts like !=.
            var filterHistory: List<Pair<BTFinderViewModel.EventType, String>> = viewModel.eventHistory
            if (!settingsViewModel.isAutoReconnect.value){
                filterHistory = filterHistory.filter { it.first !== BTFinderViewModel.EventType.AdvertisingData }
            }
            if (!settingsViewModel.isDebugMode.value){
                filterHistory = filterHistory.filter { it.first !== BTFinderViewModel.EventType.ConnectionEvent }
            }
            if (!settingsViewModel.isFilterEnabled.value){
                filterHistory = filterHistory.filter { it.first !== BTFinderViewModel.EventType.DisconnectionEvent }
            }
            if (!settingsViewModel.isLowPower.value){
                filterHistory = filterHistory.filter { it.first !== BTFinderViewModel.EventType.RSSIUpdate }
            }
            if (!settingsViewModel.isShowRssi.value){
                filterHistory = filterHistory.filter { it.first !== BTFinderViewModel.EventType.GATTDiscoveryEvent }
            }
            if (!settingsViewModel.isBackgroundScan.value){
                filterHistory = filterHistory.filter { it.first !== BTFinderViewModel.EventType.NotificationIndicationEvent }
            }

            // contains is case sensitive here, so searching "rssi" does not match "RSSI". An empty
            // search keeps every entry that passed the type filters.
            if  (searchText.isEmpty()){ filterHistory.toMutableList() }
            else { filterHistory.filter { it.second.contains(searchText) }.toMutableList() }
        }
        // May be null when no keyboard controller is available, hence the safe call in onDone.
        val keyboardController = LocalSoftwareKeyboardController.current


        Column {
            Row(modifier = Modifier
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween) {
                // Every keystroke writes searchText, which is a key of the remember above, so the
                // list is refiltered on each change.
                TextField(
                    value = searchText,
                    onValueChange =  {searchText = it },
                    modifier = Modifier
                        .padding(start = 16.dp),
                    placeholder = { Text("Search") },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                )
                // Tapping the icon builds a text/plain ACTION_SEND intent from the history and
                // opens a chooser instead of a fixed target app.
                Icon(
                    imageVector = Icons.Filled.Share,
                    contentDescription = stringResource(R.string.btf_share),
                    modifier = Modifier
                        .clickable {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.setType("text/plain")
                            // Order matters: the when below reads indexes 0 to 5 by position,
                            // giving the same setting-to-type pairs as the on-screen filter. For
                            // example, index 3 (isLowPower) gates RSSIUpdate in both places.
                            val enabledEvents = listOf(
                                settingsViewModel.isAutoReconnect.value,
                                settingsViewModel.isDebugMode.value,
                                settingsViewModel.isFilterEnabled.value,
                                settingsViewModel.isLowPower.value,
                                settingsViewModel.isShowRssi.value,
                                settingsViewModel.isBackgroundScan.value)
                            // The when has no else, so adding an EventType stops compilation until
                            // it gets a branch here. Filtering uses the current settings but
                            // ignores searchText, so the shared text can differ from what is on
                            // screen. Only the last 200 matching entries are kept, in history
                            // order, joined with commas, e.g. "a,b,c".
                            val lastEntries = viewModel.eventHistory.filter {
                                when(it.first){
                                    BTFinderViewModel.EventType.AdvertisingData -> enabledEvents[0]
                                    BTFinderViewModel.EventType.ConnectionEvent -> enabledEvents[1]
                                    BTFinderViewModel.EventType.DisconnectionEvent -> enabledEvents[2]
                                    BTFinderViewModel.EventType.RSSIUpdate -> enabledEvents[3]
                                    BTFinderViewModel.EventType.GATTDiscoveryEvent -> enabledEvents[4]
                                    BTFinderViewModel.EventType.NotificationIndicationEvent -> enabledEvents[5]
                                    // No setting hides reads and writes on screen, so they are always shared.
                                    BTFinderViewModel.EventType.ReadWriteEvent -> true
                                }}.takeLast(200).joinToString(separator = ",", transform = { it.second })
                            // The 200 passed to the header must match the takeLast(200) limit above.
                            // The header is joined directly to the entries with no separator.
                            val maxLen = getString(R.string.btf_last_entries, 200)
                            // The shared text is the formatted header followed by the comma-joined
                            // entries. With an empty history it is the header alone.
                            intent.putExtra(
                                Intent.EXTRA_TEXT,
                                maxLen + lastEntries
                            )

                            val shareIntent = Intent.createChooser(
                                intent,
                                getString(R.string.btf_share_via)
                            )
                            // Starts the chooser from the composition's context, while the
                            // getString calls above use the fragment's resources, which need the
                            // fragment to be attached when the icon is tapped.
                            context.startActivity(shareIntent)
                        }
                        .size(40.dp)
                        .padding(end = 8.dp),
                    tint = Color.Black
                )
            }
            Divider()

            LazyColumn(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 52.dp)
                    .fillMaxWidth(),
            ) {
                // Items have no key, so rows are tracked by position. Each row is drawn by
                // BTFinderLogItems, which also receives this fragment.
                items(filteredEventHistory) { event ->
                    BTFinderLogItems(event, this@BTFinderLogFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val composeView: ComposeView = viewBinding.composeView
        // Ties the composition to the fragment's view lifecycle, so it is torn down when the view
        // is destroyed rather than when the view is merely detached. It is then built again in the
        // next onViewCreated.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // MaterialTheme supplies the colors and typography that the Material TextField, Icon, Text
        // and Divider in Content read.
        composeView.setContent {
            MaterialTheme {
                Content()
            }
        }

        // Navigation clicks go to an EthernetClickListener built with the toolbar and 2, and menu
        // item clicks go to a HomeMenuItemListener built with the toolbar.
        val toolbar = viewBinding.tbDevices
        toolbar.setNavigationOnClickListener(EthernetClickListener(toolbar, 2))
        toolbar.setOnMenuItemClickListener(HomeMenuItemListener(toolbar))
    }
}
