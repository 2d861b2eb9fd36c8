/*
 * Dropdown-style field with a header, a value and an arrow that opens a modal popup listing
 * selectValues. A custom click action can replace the default listener, and the popup's item
 * clicks are handled by BorderlessSelectItemClickListener, which is given this view and the popup
 * window. Enabled state is kept in its own flag and pushed to the root and each child; setLoading
 * goes through that flag and swaps the value and arrow for a progress indicator.
 */
package com.pelrotix.halo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import app.di3.StyleableIds
import app.property.callbacks.SpaceListClickListener
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.LayoutBorderlessSelectBinding
import ui.views.listeners.BorderlessSelectClickListener
import ui.views.listeners.BorderlessSelectItemClickListener

class BorderlessSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0, 0) {
    companion object {
        private const val DEFAULT_INDEX = 0

        @JvmStatic
        fun showPopup(borderlessSelectView: BorderlessSelectView) {
            ArrayAdapter(
                borderlessSelectView.context,
                R.layout.item_popup_view,
                borderlessSelectView.selectValues
            ).let { popupAdapter ->
                ListPopupWindow(borderlessSelectView.context).apply {
                    anchorView = borderlessSelectView
                    setModal(true)
                    setOnItemClickListener(
                        BorderlessSelectItemClickListener(
                            borderlessSelectView,
                            null,
                            this
                        )
                    )
                    setAdapter(popupAdapter)
                }
            }.show()
        }
    }

    private val _binding = LayoutInflater.from(context)
        .inflate(R.layout.layout_borderless_select, this, false)
        .also { addView(it) }
        .let(LayoutBorderlessSelectBinding::bind)
    private val binding get() = _binding

    var titleText
        get() = binding.tvHeader.text.toString()
        set(value) {
            binding.tvHeader.text = value
        }

    /**
     * selectedValue and defaultValue both write tvValue, so the text shows whichever was assigned
     * last while each keeps its own field.
     */
    var selectedValue = ""
        set(value) {
            field = value
            binding.tvValue.text = value
        }

    var defaultValue = ""
        set(value) {
            field = value
            binding.tvValue.text = value
        }

    var selectValues = listOf<String>()

    private var enabledFlag = true

    /**
     * Reads only the custom flag; super.setEnabled is never called, so the View's built-in enabled
     * state is not updated by this class.
     */
    override fun isEnabled() = enabledFlag

    override fun setEnabled(enabled: Boolean) {
        this.enabledFlag = enabled

        with(binding) {
            with(root) {
                isClickable = enabled
                isFocusable = enabled
                isEnabled = enabled
            }

            tvHeader.isEnabled = enabled
            tvValue.isEnabled = enabled
            ivArrow.isEnabled = enabled
        }
    }

    private var onClickAction: (() -> Unit)? = null
    /**
     * Until an action is set, reading this returns a lambda that opens the popup; setting it
     * stores the action and replaces the root's click listener.
     */
    var onClickListenerAction: () -> Unit
        get() = onClickAction ?: { showPopup(this) }
        set(value) {
            onClickAction = value
            binding.root.setOnClickListener(BorderlessSelectClickListener(value, this))
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_GROUP_B)

        val hint = ta.getString(2)
        val defaultValue = ta.getString(1)

        // Runs setEnabled during construction, which works because the binding initializer above
        // has already run.
        this.isEnabled = ta.getBoolean(0, true)
        titleText = hint ?: ""
        // The local shadows the property, so the text is set directly and the defaultValue
        // property stays empty.
        binding.tvValue.text = defaultValue

        // This listener stays on the root until onClickListenerAction is assigned.
        binding.root.setOnClickListener(SpaceListClickListener(this, 2))

        ta.recycle()
    }

    /**
     * INVISIBLE keeps space for the value and arrow so the row does not change size, while the
     * progress indicator is GONE when not loading.
     */
    fun setLoading(loading: Boolean) {
        isEnabled = !loading

        with(binding) {
            tvValue.visibility = if (loading) INVISIBLE else VISIBLE
            cpiLoading.visibility = if (loading) VISIBLE else GONE
            ivArrow.visibility = if (loading) INVISIBLE else VISIBLE
        }
    }
}
