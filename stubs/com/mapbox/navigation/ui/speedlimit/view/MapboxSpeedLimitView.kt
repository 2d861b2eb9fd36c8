// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation:android, not served): the speed limit sign View (a plain text view).
package com.mapbox.navigation.ui.speedlimit.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.mapbox.navigator.SpeedLimitSign

class MapboxSpeedLimitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /** The sign format the view currently draws (the app's speed limit callbacks read and set it). */
    @JvmField
    var H: SpeedLimitSign = SpeedLimitSign.MUTCD

    /** Lays the text out for the sign format: centred, the US sign taller than the round one. */
    fun s(sign: SpeedLimitSign) {
        gravity = Gravity.CENTER
        minHeight = if (sign == SpeedLimitSign.MUTCD) 96 else 72
        minWidth = 72
    }

    /** The background of the sign format: a black-bordered white rectangle (MUTCD) or a red-ringed white circle (Vienna). */
    fun r(sign: SpeedLimitSign): Drawable = GradientDrawable().apply {
        setColor(Color.WHITE)
        if (sign == SpeedLimitSign.MUTCD) {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 8f
            setStroke(4, Color.BLACK)
        } else {
            shape = GradientDrawable.OVAL
            setStroke(8, Color.RED)
        }
    }

    companion object {
        /** The sign's text: the MUTCD sign reads "SPEED LIMIT" over the value, the Vienna sign the value alone. */
        @JvmStatic
        fun q(sign: SpeedLimitSign, value: String): SpannableStringBuilder =
            if (sign == SpeedLimitSign.MUTCD) SpannableStringBuilder("SPEED\nLIMIT\n").append(value) else SpannableStringBuilder(value)
    }
}
