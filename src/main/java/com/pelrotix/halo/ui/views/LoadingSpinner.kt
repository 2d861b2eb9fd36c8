/*
 * Frame layout that inflates a spinner with a state label and shows a loading message, taken from
 * an attribute or a string resource. Each visibility change registers a new
 * LoadingSpinnerLayoutListener for the next global layout.
 */
package com.pelrotix.halo.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.di3.StyleableIds
import com.pelrotix.halo.R
import ui.views.listeners.LayoutTracker
import ui.views.listeners.LoadingSpinnerLayoutListener

class LoadingSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0, 0) {
    val layoutTracker = LayoutTracker(this)
    /**
     * Inflating into this view returns this view, so the lookup searches the newly added children.
     */
    private val stateTextView: TextView = View.inflate(context, R.layout.loading_spinner, this)
        .findViewById(R.id.tvState)

    val loadingText: String?

    val stillLoadingText: String?

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_GROUP_D)

        // Falls back to the string resources when the attributes are missing.
        loadingText = ta.getString(0) ?: context.getString(R.string.loading)

        stillLoadingText =
            ta.getString(1)
                ?: context.getString(
                    R.string.is_still_loading
                )

        when (loadingText) {
            null -> {}
            else -> setStateText(loadingText)
        }

        ta.recycle()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Registers a new listener on every call, including calls caused by ancestors' visibility
        // changes.
        viewTreeObserver.addOnGlobalLayoutListener(LoadingSpinnerLayoutListener(this))
    }

    fun setStateText(stateText: String) {
        // Writes only when the text differs, which skips a redundant update and the relayout it
        // could trigger.
        if (stateTextView.text.toString() != stateText) stateTextView.text = stateText
    }

    companion object {
        private const val UNSET_VALUE = 0
    }
}
