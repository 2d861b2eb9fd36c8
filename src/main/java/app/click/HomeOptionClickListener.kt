package app.click

import android.view.View
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.settings.EditAccountAvatarFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/** Runs the click action that [kind] selects for [target]. */
class HomeOptionClickListener(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val controlView = (target as com.google.android.exoplayer2.ui.d_2.i_2).`this$0$`
                val player = controlView.F0
                if (player != null && player.hasCommand(29)) {
                    val parameters = controlView.F0.getTrackParameters()
                    controlView.F0.setTrackParameters(
                        parameters.toBuilder().clearOverrides(3).resetSelectionFlags().build()
                    )
                    controlView.I.dismiss()
                }
            }
            1 -> {
                val fragment = target as ConnectHomeFragment
                if (fragment.sourceSelectionEnabled) {
                    fragment.resetSourceState()
                    fragment.getViewModel().selectSource(ConnectHomeFragment.SourceType.INTERNET_SOURCE)
                }
            }
            2 -> {
                val fragment = target as EditAccountAvatarFragment
                fragment.confirmed = true
                fragment.applySelection()
            }
            else -> {
                val fragment = target as FensarioHomeFragment
                fragment.infoDialog?.dismiss()
            }
        }
    }
}
