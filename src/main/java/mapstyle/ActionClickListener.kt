/*
 * Dispatches a click by index: 0 passes the style row holder's adapter position to its onClick,
 * and any other index casts the handler to the checkout fragment and navigates up.
 */
package mapstyle

import android.view.View
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment

class ActionClickListener(val handler: Any, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val pos = (handler as StyleAdapter.StyleViewHolder).absoluteAdapterPosition
                handler.onClick(pos)
            }
            else -> {
                with(handler as SyleNoCheckoutFragment) {
                    navigationHelper.navigateUp()
                }
            }

        }
    }

}
