/*
 * Renders the entry at itemIndex of a list of event-type and text pairs, splitting the text into
 * fields and passing it to b only when the settings view model's display flag for that type is
 * true.
 */
package app.menu2

import androidx.compose.runtime.Composable
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel.EventType
import com.pelrotix.halo.ui.utilities.cyrilio.log.BTFinderLogFragment
import app.lazylist.c_2
import ui.components.b

class BTFinderLogItems(private val self:List<Pair<EventType, String>>,
                       private val fragment: BTFinderLogFragment) {

    @Composable
    fun c_2.invoke(itemIndex: Int) {

        val eventValue = self[itemIndex]

        val compiled = eventValue.second
        // Splits the log entry into its fields, each followed by a line break
        val regex = Regex(",(?=\\p{Alnum})|](?=\\[)").split(compiled)
        val lines: MutableList<String> = mutableListOf<String>()
        val parts: Iterator<String> = regex.iterator()

        // Yields field, "\n", field, "\n" and so on: "a=1,b=2][c" gives [a=1, \n, b=2, \n, [c,
        // \n], since the split consumes "]" but keeps "["; "$lines" prints that list with its
        // brackets and commas.
        while (parts.hasNext()) lines.addAll(listOf(parts.next(), "\n"))
        if (!lines.isEmpty())
            // A null or false flag emits nothing; event types without a branch get b("").
            when (eventValue.first) {
                EventType.CURRENT -> if (fragment.settingsViewModel.displayCurrentDeviceLiveData.value == true) b(
                    "$lines \n"
                )

                EventType.RSSI->if (fragment.settingsViewModel.displayRSSILiveData.value == true) b("$lines \n")
                EventType.EVENT->if (fragment.settingsViewModel.displayEventLogLiveData.value == true) b("$lines \n")
                EventType.HISTORY->if (fragment.settingsViewModel.displayEventHistoryLiveData.value == true) b("$lines \n")
                EventType.DEVICES->if (fragment.settingsViewModel.displayDevicesPendingConnectLiveData.value == true) b("$lines \n")
                EventType.CONNECTED->if (fragment.settingsViewModel.displayConnectedDeviceLiveData.value == true) b("$lines \n")
                else -> b("")
            } else b("")
    }
}
