/*
 * Alert banner that inflates its own layout and reads its message, divider color and leading icon
 * from XML attributes. Setters then change the text, background, color of both dividers and
 * visibility of the loading indicator.
 */
package com.pelrotix.halo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.di3.StyleableIds
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.LayoutAlertViewBinding

class AlertView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0, 0) {
    /**
     * Inflated without attaching, added by hand and then bound; as a property initializer it runs
     * before init, so the binding is ready there.
     */
    val binding = LayoutInflater.from(context)
        .inflate(R.layout.layout_alert_view, this, false)
        .also { addView(it) }
        .let(LayoutAlertViewBinding::bind)

    var alertText: String
        get() = binding.tvAlertText.text.toString()
        set(value) {
            binding.tvAlertText.text = value
        }

    init {
        // Indexes 0 to 2 below are positions in StyleableIds.ATTRS_GROUP_A and must match that
        // array's order.
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_GROUP_A)

        val alertMessage = ta.getString(2) ?: ""
        // Without the attribute the dividers fall back to brand_warning, resolved against the
        // current theme.
        val dividerColor = ta.getColor(0, resources.getColor(R.color.brand_warning, context.theme))
        val icon = ta.getDrawable(1)

        alertText = alertMessage
        setDividerColor(dividerColor)

        icon?.let {
            binding.tvAlertText.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null)
        }

        // Recycled only after every read, since reads after recycle fail.
        ta.recycle()
    }

    fun setBackground(@DrawableRes backgroundColorId: Int) {
        binding.root.setBackgroundResource(backgroundColorId)
    }

    fun setDividerColor(@ColorInt dividerColor: Int) {
        binding.vAlertDividerTop.setBackgroundColor(dividerColor)
        binding.vAlertDividerBottom.setBackgroundColor(dividerColor)
    }

    /**
     * Resolves a color resource to a color int with the theme, then paints both dividers the same
     * way.
     */
    fun setDividerColorId(@ColorRes dividerColorId: Int) {
        val dividerColor = resources.getColor(dividerColorId, context.theme)
        setDividerColor(dividerColor)
    }

    fun setLoading(value: Boolean) {
        binding.cpiLoading.visibility = if (value) VISIBLE else GONE
    }
}
