/*
 * Each callback casts owner on its own, so calling a method meant for a different owner type
 * throws ClassCastException.
 */
package app.ui.bindings

import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mapbox.bindgen.Expected
import com.mapbox.navigation.ui.speedlimit.view.MapboxSpeedLimitView
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.Player
import speedlimit.SpeedLimitState

/**
 * The owner is a speed limit view, a player or a TempHumidityFragment,
 * depending on which callback fires.
 */
class FragmentCallbackHolder(val owner: Any?) : ListenerSet.Event<Any?>, Expected.Transformer<SpeedLimitState, Unit>,
    SwipeRefreshLayout.OnRefreshListener {

    override fun invoke(inputState: SpeedLimitState): Unit {
        val speedlimitview = owner as MapboxSpeedLimitView
        val speedLimitSign = inputState.sign
        // The sign is stored on the view before the background and text are derived from it.
        speedlimitview.H = speedLimitSign
        speedlimitview.s(speedLimitSign)

        val drawable = speedlimitview.r(speedLimitSign)
        // The text comes from the state's own formatter, applied to the whole state.
        val speedLimit = MapboxSpeedLimitView.q(speedLimitSign, inputState.formatter.format(inputState))

        // Background and text are applied only after both are computed.
        speedlimitview.background = drawable
        speedlimitview.setText(speedLimit, TextView.BufferType.SPANNABLE)
    }

    override fun invoke(listener: Any) {
        // The player's current metadata is sent to the listener.
        val player = owner as Player
        (listener as Player.Listener).onMediaMetadataChanged(player.mediaMetadata)
    }

    override fun onRefresh() {
        // A swipe-to-refresh gesture reloads the fragment's data.
        val temphumidity = owner as TempHumidityFragment
        temphumidity.refreshData()
    }
}
