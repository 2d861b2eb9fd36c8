// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): a round icon button that can show a
// text beside its icon for a while (a framework icon and a plain label).
package com.mapbox.navigation.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

open class MapboxExtendableButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    iconResId: Int = android.R.drawable.ic_menu_compass
) : LinearLayout(context, attrs) {

    val iconImage = ImageView(context).apply { setImageResource(iconResId) }
    val textView = TextView(context).apply { visibility = GONE }
    private val shrink = Runnable { textView.visibility = GONE }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(iconImage)
        addView(textView)
    }

    /** Whether the text shows beside the icon. */
    val isExtended get() = textView.visibility == VISIBLE

    /** Shows [text] beside the icon for [duration] ms, then the icon alone again. */
    fun showTextAndExtend(duration: Long = EXTEND_DURATION, text: String) {
        removeCallbacks(shrink)
        textView.text = text
        textView.visibility = VISIBLE
        postDelayed(shrink, duration)
    }

    companion object {
        const val EXTEND_DURATION = 2000L
    }
}
