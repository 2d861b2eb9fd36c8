package app.ui.binding

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.shawnlin.numberpicker.NumberPicker

/** The views of the number picker dialog (dialog_number_picker). */
class SettingsHolder(
    val root: ConstraintLayout,
    val btnCancel: Button,
    val btnOk: Button,
    val picker: NumberPicker,
    val tvTitle: TextView,
    val tvTitleNumber: TextView,
)
