/*
 * Dispatches one View click to one of five unrelated actions, chosen by the integer kind fixed at
 * construction, with target cast to the type that branch expects. The pair is the listener's only
 * state, so each instance must be built with a target whose runtime type matches its kind, or the
 * click throws ClassCastException. Kinds 1 to 4 have their own branches, and every other value,
 * including 0 or a negative, takes the back-navigation branch.
 */
package app.click

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.devtools.fob.DiscoveredDevicesCollector2
import app.ui.callbacks.NoOpDialogAction
import app.ui.callbacks.ResetDeviceDialogAction
import ui.contacts.ContactsAdapter
import app.util2.FragmentDialogs
import com.mapbox.search.ui.view.common.MapboxSdkUiErrorView
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.devtools.AlbevoDemoViewModel
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment
import com.pelrotix.halo.ui.fensario.FensarioSearchFragment
import devtools.DemoPageState

/** Runs the click action that [kind] selects for [target]. */
class FactoryResetClickListener(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val errorView = target as MapboxSdkUiErrorView
                val onRetryClickListener = errorView.onRetryClickListener
                // The retry callback is nullable, so a click before one is set does nothing
                // instead of failing.
                onRetryClickListener?.invoke()
            }
            2 -> {
                val fragment = target as ConnectHomeFragment
                val title = fragment.getString(R.string.factory_reset_title)
                val message = fragment.getString(R.string.factory_reset_confirm_msg)
                val resetLabel = fragment.getString(R.string.reset)
                val resetAction = ResetDeviceDialogAction(fragment)
                val cancelLabel = fragment.getString(R.string.dialog_cancel)
                // The reset button runs ResetDeviceDialogAction bound to this fragment, while
                // cancel runs NoOpDialogAction; the trailing arguments are passed as they stand.
                FragmentDialogs.showDialog(
                    fragment, title, message, resetLabel, resetAction, cancelLabel,
                    NoOpDialogAction, null, null, false, null, 0, 1728
                )
            }
            3 -> {
                val fragment = target as AlbevoDemoFragment
                // The page switches to SearchingForDevices before collection starts, and the
                // collector runs in viewModelScope, so it is tied to the view model's life rather
                // than the fragment's.
                fragment.pageState = DemoPageState.SearchingForDevices
                val model: AlbevoDemoViewModel = fragment.viewModel
                model.viewModelScope.launch { DiscoveredDevicesCollector2(model).collect() }
            }
            4 -> {
                val holder = target as ContactsAdapter.ContactViewHolder
                // The position is read at click time, so it reflects any moves since the holder
                // was bound.
                holder.onItemClick.invoke(holder.absoluteAdapterPosition)
            }
            else -> {
                val fragment = target as FensarioSearchFragment
                // The nav controller is resolved through the lazy on first use, then popped one
                // destination.
                fragment.navControllerLazy.value.popBackStack()
            }
        }
    }
}
