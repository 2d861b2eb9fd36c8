// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the button that mutes and unmutes
// the voice instructions, showing the new state for a while.
package com.mapbox.navigation.ui.voice.view

import android.content.Context
import android.util.AttributeSet
import com.mapbox.navigation.ui.base.view.MapboxExtendableButton

class MapboxSoundButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MapboxExtendableButton(context, attrs, android.R.drawable.ic_lock_silent_mode_off) {

    var isMuted = false
        private set

    /** Shows the muted icon and label; answers the new state. */
    fun muteAndExtend(duration: Long = EXTEND_DURATION): Boolean = setMuted(true, duration)

    /** Shows the sound icon and label; answers the new state. */
    fun unmuteAndExtend(duration: Long = EXTEND_DURATION): Boolean = setMuted(false, duration)

    private fun setMuted(muted: Boolean, duration: Long): Boolean {
        isMuted = muted
        iconImage.setImageResource(if (muted) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off)
        showTextAndExtend(duration, if (muted) "Muted" else "Unmuted")
        return muted
    }
}
