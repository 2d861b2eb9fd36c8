package app.devices

import android.view.View
import com.pelrotix.halo.ui.fensario.FensarioAdvSettingsFragment

/**
 * kind picks the target type. 0 expects a SearchResultViewHolder and any other value a
 * FensarioAdvSettingsFragment. A mismatched target throws ClassCastException on tap.
 */
class ViewClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val h = target as SearchResultAdapter.SearchResultViewHolder
                h.clickListener.invoke(h.absoluteAdapterPosition)
            }
            else -> {
                val fragment = target as FensarioAdvSettingsFragment
                // When no dialog is pending, the tap does nothing.
                fragment.pendingDialog?.dismiss()
            }
        }
    }
}
