/*
 * A dialog that lets the user pick an integer between minValue and maxValue. onCreateDialog
 * inflates the layout, checks each required child view, wraps the views in a SettingsHolder, and
 * sets the title, picker range and starting value. The title number refreshes as the picker moves.
 * OK passes the picker's value to onValueSelected through PickerApplyListener and then dismisses,
 * while Cancel only dismisses.
 */
package app.device.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.ui.binding.SettingsHolder
import com.shawnlin.numberpicker.NumberPicker
import com.pelrotix.halo.R

class NumberPickerDialog(
    private val minValue: Int,
    private val maxValue: Int,
    private val value: Int,
    private val title: String,
    private val titleResId: Int? = null,
    private val formatterResId: Int? = null
) : DialogFragment(), PickerChangeHandler {

    /**
     * If this is left null, OK still dismisses the dialog but the picked value is discarded.
     */
    var onValueSelected: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val view = layoutInflater.inflate(R.layout.dialog_number_picker, null, false)

        // Fails when a required child view is absent from the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws a NullPointerException that names the missing resource, and llHeader
        // is only checked, never kept.
        val btnCancel = ViewBindings.findChildViewById<Button>(view, R.id.btnCancel) ?: missingView(R.id.btnCancel)
        val btnOk = ViewBindings.findChildViewById<Button>(view, R.id.btnOk) ?: missingView(R.id.btnOk)
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.llHeader) == null) missingView(R.id.llHeader)
        val picker = ViewBindings.findChildViewById<NumberPicker>(view, R.id.picker) ?: missingView(R.id.picker)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: missingView(R.id.tvTitle)
        val tvTitleNumber = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitleNumber)
            ?: missingView(R.id.tvTitleNumber)
        val root = view as ConstraintLayout
        val binding = SettingsHolder(root, btnCancel, btnOk, picker, tvTitle, tvTitleNumber)
        builder.setView(root)


        // Setup
        binding.tvTitle.text = title
        // With no titleResId the raw number shows, so value 5 gives "5". Otherwise value fills the
        // string's format argument.
        binding.tvTitleNumber.text = titleResId?.let { resources.getString(it, value) } ?: value.toString()
        binding.picker.apply {
            minValue = this@NumberPickerDialog.minValue
            maxValue = this@NumberPickerDialog.maxValue
            this.value = this@NumberPickerDialog.value
            formatterResId?.let {
                setFormatter(it)
            }
            // Inside apply, value and resources resolve to the picker's own, so the title follows
            // the picker's current selection.
            setOnValueChangedListener { _, _, newVal ->
                binding.tvTitleNumber.text = titleResId?.let { resources.getString(it, value) } ?: value.toString()
            }
        }

        // Listeners
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnOk.setOnClickListener(PickerApplyListener(this, binding))
        return builder.create()
    }
}
