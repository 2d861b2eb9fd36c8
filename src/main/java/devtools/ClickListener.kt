package devtools

import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.fensario.FensarioSearchFragment
import kotlinx.coroutines.launch
import app.fensario.coroutines.SearchCompletionDelay
import app.fensario.coroutines.StartSearchAction

// Shared click listener; listenerTypes selects how the target is handled.
class ClickListener(private val target: Any, private val listenerTypes: Int) : View.OnClickListener {
    override fun onClick(unused: View) {
        // 0 expects a DeviceViewHolder; any other value expects a FensarioSearchFragment, and a
        // mismatched target throws ClassCastException.
        when(listenerTypes) {
            0 -> {
                target as DeviceListAdapter.DeviceViewHolder
                target.onItemClick(target.absoluteAdapterPosition)
            }

            else -> {
                target as FensarioSearchFragment
                with(target.searchViewModel) {
                    // Both jobs start at once on the IO dispatcher; the completion delay does not
                    // wait for the search.
                    viewModelScope.launch(dispatchers.io(), block = StartSearchAction(this, null))
                }
                with(target.searchViewModel) {
                    viewModelScope.launch(dispatchers.io(), block = SearchCompletionDelay(this, null))
                }
            }
        }
    }

}
