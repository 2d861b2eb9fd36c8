/*
 * Hosts an inflated rounded-input layout: a header, an edit field, a clickable icon and a loading
 * indicator that can take the field's place. Init reads the XML attributes once into those
 * children. Properties and setters then forward to the child views, and a set of JvmName-renamed
 * functions gives accessor-style entry points that still route through the properties. Enabled
 * state is held in internalIsEnabled and copied to every child, while saved state keeps the
 * children's states inside this view's own parcel rather than under their separate ids.
 */
package com.pelrotix.halo.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.pelrotix.halo.databinding.RoundedInputBinding
import com.pelrotix.halo.R
import app.util2.SparseSavedState
import app.util2.restoreHierarchyState as restoreChildHierarchyState
import app.util2.saveHierarchyState2

class RoundedInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {
    val binding: RoundedInputBinding
    /**
     * Backs isEnabled. setEnabled writes it, and init sets it again at the end.
     */
    private var internalIsEnabled: Boolean = false
    /**
     * Expects a color resource id, which is resolved through ContextCompat and applied as a tint
     * on llInput's background.
     */
    var borderColor: Int
        set(value) {
            binding.llInput.background.setTint(ContextCompat.getColor(context, value))
        }
        get() = 1

    var inputValue: String
        get() = binding.etInput.text.toString()
        set(value) {
            binding.etInput.setText(value)
        }

    /**
     * A null value still installs a wrapper listener that ignores focus changes.
     */
    var inputFocusChangeListener: ((View?, Boolean) -> Unit)? = null
        set(value) {
            field = value
            binding.etInput.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> value?.invoke(v, hasFocus) }
        }

    /**
     * Tracks the attached watcher so that it can be removed before another is added.
     */
    private var inputTextWatcher: TextWatcher? = null

    /**
     * Detaches the old watcher first, so at most one is active at a time, and null leaves none.
     * Because it fires on onTextChanged, assigning inputValue from code triggers it too.
     */
    var inputTextChanged: (() -> Unit)? = null
        set(value) {
            field = value
            inputTextWatcher?.let { binding.etInput.removeTextChangedListener(it) }
            inputTextWatcher = null
            if (value != null) {
                val watcher = InputTextWatcher(value)
                inputTextWatcher = watcher
                binding.etInput.addTextChangedListener(watcher)
            }
        }

    /**
     * A null assignment is stored but keeps whatever image is shown.
     */
    var iconDrawableResource: Int? = null
        set(value) {
            field = value
            if (value != null) {
                binding.ivEditIcon.setImageResource(value)
            }
        }

    var iconVisibility: Int
        get() = binding.ivEditIcon.visibility
        set(value) {
            binding.ivEditIcon.visibility = value
        }

    var titleText: String
        get() =  binding.tvHeader.text.toString()
        set(value) {
            binding.tvHeader.text = value
        }


    var inputTransformationMethod: TransformationMethod
        get() = binding.etInput.transformationMethod
        set(value) {
            binding.etInput.transformationMethod = value
        }

    var inputType: Int
        get() = binding.etInput.inputType
        set(value) {
            binding.etInput.inputType = value
        }

    /**
     * Makes the icon clickable with the given action.
     */
    var iconClickAction: (() -> Unit)? = null
        set(value) {
            field = value
            if (value != null) {
                binding.ivEditIcon.setOnClickListener { value() }
            }
        }

    init {
        val inflater = LayoutInflater.from(context)
        val view =
            inflater.inflate(R.layout.layout_rounded_input, this, false)
        addView(view)
        binding = RoundedInputBinding.bind(view)
        // The integer indices are positions in R.styleable.RoundedInputView (attrs_util2.xml), so
        // reordering that array means updating every index below.
        val styledStyleableArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedInputView)
        val titleHeader = styledStyleableArray.getString(7)
        val inputType = styledStyleableArray.getInteger(2, InputType.TYPE_CLASS_TEXT)
        val inputPaddingBottom = styledStyleableArray.getDimensionPixelOffset(4, 0)
        val inputValue = styledStyleableArray.getString(6)
        val iconDrawable: Drawable? = styledStyleableArray.getDrawable(0)
        val viewEnabled = styledStyleableArray.getBoolean(5, true)
        val inputNumberOfLines = styledStyleableArray.getInteger(1, 1)
        val inputImeOptions = styledStyleableArray.getInteger(3, EditorInfo.IME_NULL)
        // Calls the overridden setEnabled, which needs binding, so it must follow bind above.
        isEnabled = viewEnabled
        binding.tvHeader.text = titleHeader
        binding.etInput.inputType = inputType
        binding.etInput.minLines = inputNumberOfLines
        // Only the bottom padding changes. If the attribute is missing it becomes 0, overriding
        // the layout's value.
        binding.etInput.setPadding(
            binding.etInput.paddingLeft,
            binding.etInput.paddingTop,
            binding.etInput.paddingRight,
            inputPaddingBottom
        )
        binding.etInput.setText(inputValue)
        binding.etInput.imeOptions = inputImeOptions
        iconDrawable?.let { binding.ivEditIcon.setImageDrawable(it) }
        styledStyleableArray.recycle()
        internalIsEnabled = viewEnabled
    }

    /**
     * Overwrites the entire filter array, so earlier filters, such as a length limit from XML, are
     * lost unless passed again.
     */
    fun setInputFilters(vararg filters: InputFilter) {
        binding.etInput.filters = filters
    }

    /**
     * Uses GONE rather than INVISIBLE, so the icon stops taking space.
     */
    fun setIconVisible(isVisible: Boolean) {
        binding.ivEditIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // Accessor-style calls that the screens make on this view's properties.
    @JvmName("assignInputValue") fun setInputValue(value: String) { inputValue = value }
    @JvmName("readInputValue") fun getInputValue(): String = inputValue
    @JvmName("assignIconDrawableResource") fun setIconDrawableResource(value: Int?) { iconDrawableResource = value }
    @JvmName("assignIconVisibility") fun setIconVisibility(value: Int) { iconVisibility = value }
    @JvmName("assignBorderColor") fun setBorderColor(value: Int) { borderColor = value }
    @JvmName("assignIconClickAction") fun setIconClickAction(value: (() -> Unit)?) { iconClickAction = value }
    @JvmName("assignInputTextChanged") fun setInputTextChanged(value: (() -> Unit)?) { inputTextChanged = value }
    @JvmName("assignInputTransformationMethod") fun setInputTransformationMethod(value: TransformationMethod) { inputTransformationMethod = value }
    @JvmName("readInputTransformationMethod") fun getInputTransformationMethod(): TransformationMethod = inputTransformationMethod

    /**
     * Swaps the field for cpiLoading: true shows the indicator and hides etInput with GONE, and
     * false reverses it. The header and icon are untouched.
     */
    fun setLoading(isLoading : Boolean){
        binding.cpiLoading.visibility = if(isLoading) View.VISIBLE else View.GONE
        binding.etInput.visibility = if(isLoading) View.GONE else View.VISIBLE
    }

    /**
     * super.setEnabled is skipped, so isEnabled answers from internalIsEnabled, not from the outer
     * view's flag.
     */
    override fun setEnabled(enabled: Boolean) {
        internalIsEnabled = enabled
        binding.root.isClickable = enabled
        binding.root.isFocusable = enabled
        binding.root.isEnabled = enabled
        binding.tvHeader.isEnabled = enabled
        binding.etInput.isEnabled = enabled
        binding.ivEditIcon.isEnabled = enabled
    }

    override fun isEnabled(): Boolean {
        return internalIsEnabled
    }

    /**
     * Saves only this view's entry. The children's states travel inside onSaveInstanceState, so
     * repeated copies of the layout cannot overwrite each other through shared child ids.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * Restores only this view, which then hands the children their states in
     * onRestoreInstanceState.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Bundles the base state with the result of saveHierarchyState2 in a SparseSavedState.
     */
    override fun onSaveInstanceState(): Parcelable {
        val baseState = super.onSaveInstanceState()
        val sparseStae = SparseSavedState(baseState)
        val ss = saveHierarchyState2()
        sparseStae.childStates = ss
        return sparseStae
    }

    /**
     * Any state that is not a SparseSavedState goes straight to super, and the children are not
     * restored.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SparseSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.childStates?.let { restoreChildHierarchyState(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Forwards only onTextChanged, without the text, so the action reads inputValue when it needs
     * the content.
     */
    private class InputTextWatcher(private val action: () -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            action()
        }

        override fun afterTextChanged(s: Editable) = Unit
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
