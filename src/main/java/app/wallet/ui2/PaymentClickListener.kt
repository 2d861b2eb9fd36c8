package app.wallet.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrotix.halo.ui.voice.HaloVoiceAddNetworkFragment

// Shared click listener: kind 0 targets a payment profile view holder, any other kind the add-network fragment.
class PaymentClickListener(private val target: Any, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind and target must match: a mismatched pair fails with ClassCastException when
                // clicked, not when the listener is built.
                val holder = target as PaymentProfilesAdapter.PaymentProfileViewHolder
                val position = holder.absoluteAdapterPosition
                if (position != RecyclerView.NO_POSITION) holder.onDelete(position)
            }

            else -> {
                val fragment = target as HaloVoiceAddNetworkFragment
                fragment.activityLazy.navigateUp()
            }
        }
    }
}
