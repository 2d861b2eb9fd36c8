package app.wallet.ui2

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

// Shared click listener: kind 0 targets a shipping address view holder, any other kind a captured dialog reference.
class ShippingClickListener(private val target: Any, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val holder = target as ShippingAddressesAdapter.ShippingAddressViewHolder
                val position = holder.absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    holder.onDelete(position)
                }
            }

            else -> {
                // Any non-zero kind expects a Ref.ObjectRef holding the dialog; while its element
                // is still null, the click does nothing.
                val dialog = (target as Ref.ObjectRef<AlertDialog?>).element
                dialog?.dismiss()
            }
        }
    }
}
