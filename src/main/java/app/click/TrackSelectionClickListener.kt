package app.click

import android.view.View
import app.bundle.BundleUtils
import app.media.MediaConstants
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/** Runs the click action that [kind] selects for [target]. */
class TrackSelectionClickListener(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val controlView = (target as com.google.android.exoplayer2.ui.d_2.a_2).`this$0$`
                val player = controlView.F0
                if (player != null && player.hasCommand(29)) {
                    val parameters = controlView.F0.getTrackParameters()
                    val currentPlayer = controlView.F0
                    val defaultValue = MediaConstants.defaultValue
                    currentPlayer.setTrackParameters(
                        parameters.toBuilder().clearOverrides(1).restoreTrackType(1).build()
                    )
                    val autoLabel = controlView.resources.getString(R.string.exo_track_selection_auto)
                    controlView.x.b[1] = autoLabel
                    controlView.I.dismiss()
                }
            }
            1 -> {
                val fragment = target as ConnectHomeFragment
                val bundle = BundleUtils.bundleOf("model_number" to fragment.modelNumber)
                fragment.getNavigationController()
                    .navigate(R.id.action_connectHomeFragment_to_resourcesFragment, bundle, null)
            }
            else -> {
                val fragment = target as FensarioHomeFragment
                fragment.helpDialog?.dismiss()
            }
        }
    }
}
