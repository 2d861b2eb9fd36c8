/*
 * RoundedSelectView is a tappable row that shows a header, a current value, an arrow and a loading
 * spinner, and opens a modal popup list of values when tapped. The first init block inflates the
 * layout and binds its views. Properties declared after it write straight into those views, so
 * binding must be assigned before any of them is set. The second init block applies XML attributes
 * and, by default, makes a tap open the popup with the listener stored by setOnSelectedListener.
 * Assigning onClickListenerAction replaces that default tap handling.
 */
package com.pelrotix.halo.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.pelrotix.halo.databinding.LayoutRoundedSelectBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.pelrotix.halo.R
import kotlin.jvm.JvmOverloads
import ui.views.listeners.RoundedSelectClickListener
import ui.views.listeners.RoundedSelectItemClickListener
import app.di3.StyleableIds

class RoundedSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {

    private val binding: LayoutRoundedSelectBinding

    init {
        // The layout is inflated with attachToRoot false and then added with addView, so its root
        // becomes this view's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_rounded_select, this, false)
        addView(view)
        // Look up the child views, failing on the first one the layout lacks
        val loadingIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.cpiLoading)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.cpiLoading)
            )
        val arrowIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivArrow)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivArrow)
            )
        val headerText = ViewBindings.findChildViewById<TextView>(view, R.id.tvHeader)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvHeader)
            )
        val valueText = ViewBindings.findChildViewById<TextView>(view, R.id.tvValue)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvValue)
            )
        // Each required child was checked above, so a layout missing one fails with its resource
        // name instead of failing inside bind.
        binding = LayoutRoundedSelectBinding.bind(view)
    }

    /**
     * The default tap handler and the onClickListenerAction getter read this field when they run,
     * not when they are created, so a listener set after construction still takes effect.
     */
    private var onSelectedListener: ((value: String, index: Int) -> Unit)? = null

    /** Called with the value picked from the popup and its index. */
    fun setOnSelectedListener(listener: ((value: String, index: Int) -> Unit)?) {
        onSelectedListener = listener
    }

    // Accessor-style calls that the screens make on this view's properties.
    @JvmName("assignSelectedValue") fun setSelectedValue(value: String) { selectedValue = value }
    /** The accessor-style call the checkout makes on defaultValue. */
    @JvmName("assignDefaultValue") fun setDefaultValue(value: String) { defaultValue = value }
    @JvmName("readSelectedValue") fun getSelectedValue(): String = selectedValue
    @JvmName("assignSelectValues") fun setSelectValues(values: List<String>) { selectValues = values }
    @JvmName("assignOnClickListenerAction") fun setOnClickListenerAction(action: (() -> Unit)?) { onClickListenerAction = action }
    @JvmName("assignTitleText") fun setTitleText(value: String) { titleText = value }

    // Falls back to showing the popup when no action was set
    var onClickListenerAction: (() -> Unit)? = null
        get() = field ?: { showPopup(onSelectedListener) }
        set(value) {
            field = value
            // This replaces the tap handler set in the second init block; the listener receives
            // the new action and this view.
            binding.root.setOnClickListener(RoundedSelectClickListener(field, this))
        }

    /**
     * The default is only recorded here; tvValue keeps its layout's ellipsize until this property
     * is assigned. The same holds for setSingleLine below.
     */
    var ellipses: TextUtils.TruncateAt = TextUtils.TruncateAt.END
        set(value) {
            field = value
            binding.tvValue.ellipsize = value
        }

    var defaultValue: String = ""
        set(value) {
            field = value
            // This writes the same TextView as selectedValue, so whichever was set last is shown.
            // It does not change selectedValue, which stays "" until set, so getSelectedValue can
            // return "" while a default is on screen.
            binding.tvValue.text = value
        }

    /**
     * Assigning this does not update any view. showPopup reads it on each call, and an empty list
     * opens an empty popup.
     */
    var selectValues: List<String> = emptyList()
    var selectedValue: String = ""
        set(value) {
            field = value
            binding.tvValue.text = value
        }
    var setSingleLine: Boolean = false
        set(value) {
            field = value
            binding.tvValue.isSingleLine = value
        }

    /**
     * There is no backing field. The text lives only in tvHeader, and the getter reads it back as
     * a String.
     */
    var titleText: String
        set(value) {
            binding.tvHeader.text = value
        }
        get() = binding.tvHeader.text.toString()

    /**
     * Enabled state is kept here and returned by isEnabled; setEnabled below updates it along with
     * the child views.
     */
    private var enabled: Boolean = true

    init {
        // Index 0 holds the enabled flag, defaulting to true; index 1 holds the value text and
        // index 2 the header text. recycle runs on the TypedArray that apply returns, once all
        // reads are done.
        context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_GROUP_G).apply {
            val headerText = getString(2)
            val valueText = getString(1)
            setEnabled(getBoolean(0, true))
            // When an attribute is absent, getString returns null and the TextView shows empty
            // text.
            binding.tvHeader.text = headerText
            binding.tvValue.text = valueText
            binding.root.setOnClickListener {
                showPopup(onSelectedListener)
            }
        }.recycle()
    }

    /** The same as setOnSelectedListener, under the name the motion sensor page uses. */
    fun setLocationCallback(listener: ((value: String, index: Int) -> Unit)?) = setOnSelectedListener(listener)

    /** The same as setOnSelectedListener, under the name other screens use. */
    fun setOnSelectionListener(listener: ((value: String, index: Int) -> Unit)?) = setOnSelectedListener(listener)

    /** Opens the list of values; [onSelected] gets the picked value and its index. */
    fun show(onSelected: (value: String, index: Int) -> Unit) = showPopup(onSelected)

    fun showPopup(itemClickListener: ((value: String, index: Int) -> Unit)?) {
        // A new adapter is built on every call, so the list matches selectValues at the moment of
        // the tap.
        val adapter = ArrayAdapter(context, R.layout.item_popup_view, selectValues)
        val popup = ListPopupWindow(context).apply {
            // The popup is anchored to this view and is modal, so outside touches go to the popup,
            // not to the views behind it.
            anchorView = this@RoundedSelectView
            isModal = true
            setOnItemClickListener(
                RoundedSelectItemClickListener(this@RoundedSelectView, itemClickListener, this)
            )
            setAdapter(adapter)
        }
        popup.show()
    }

    override fun isEnabled(): Boolean = enabled

    /**
     * Root, header, value and arrow are toggled together. A disabled row stops taking clicks or
     * focus, and its children can show their disabled state.
     */
    override fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
        binding.apply {
            root.let { view ->
                view.isClickable = isEnabled
                view.isFocusable = isEnabled
                view.isEnabled = isEnabled
            }
            tvHeader.isEnabled = isEnabled
            tvValue.isEnabled = isEnabled
            ivArrow.isEnabled = isEnabled
        }
    }

    /** Whether the loading indicator shows in place of the value. */
    var isLoading: Boolean
        /**
         * The spinner's visibility is the only record of loading, so calling setLoading directly
         * keeps this getter correct.
         */
        @JvmName("readLoading") get() = binding.cpiLoading.visibility == VISIBLE
        @JvmName("assignLoading") set(value) { setLoading(value) }

    fun setLoading(isLoading: Boolean) = binding.run {
        // Value and arrow use INVISIBLE and keep their space, so the row does not change size; the
        // spinner uses GONE when it is hidden.
        tvValue.visibility = if (isLoading) INVISIBLE else VISIBLE
        cpiLoading.visibility = if (isLoading) VISIBLE else GONE
        ivArrow.visibility = if (isLoading) INVISIBLE else VISIBLE
    }
}
