/*
 * Shows the API password dialog each time a non-null value arrives, whether true or false; null
 * does nothing. The dialog's view is inflated from a layout, and the password input is prefilled
 * from the fragment's deviceSerial. Its confirm and cancel listeners each get the input, an
 * ApiPasswordCallback bound to the same fragment, and a holder that receives the dialog once it is
 * shown. ApiPasswordCallback stores each entered value in deviceSerial, so a second showing starts
 * with the last entry marked as incorrect.
 */
package app.callbacks4

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.RoundedInputView
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import app.util2.DialogConfirmListener
import app.util2.InputClickListener
import app.util2.PasswordToggleLambda

/**
 * Shows the API password dialog whenever a value arrives,
 * prefilled with the previously entered password if there is one.
 */
class ApiDialogShower(
    private val fragment: WFRHomeFragment
) : Function1<Boolean?, Unit> {

    override fun invoke(value: Boolean?) {
        if (value != null) {
            fragment.apply {
                var previousDeviceSerial: String? = deviceSerial
                val passwordCallback = ApiPasswordCallback(this@apply)
                // The holder lets the button listeners, built before the dialog exists, reach it
                // once show() stores it.
                val internalDialogReference = Ref.ObjectRef<AlertDialog?>()

                AlertDialog.Builder(requireContext(), R.style.halo_dialog_style).run {
                    val view = this@apply.layoutInflater.inflate(R.layout.layout_wfr_api, null)
                    // The dialog can't be dismissed by back press or an outside touch; it stays
                    // open until code dismisses it.
                    setCancelable(false)
                    setView(view)
                    val passwordInput = view.findViewById<RoundedInputView>(R.id.rivPassword)
                    val invalidPasswordText = view.findViewById<TextView>(R.id.tvIncorrectPassword)
                    val confirmButton = view.findViewById<Button>(R.id.btnAdminConfirm)
                    val cancelButton = view.findViewById<Button>(R.id.btnAdminCancel)

                    // deviceSerial is non-null only after an entry has been made, so a first
                    // showing has an empty input with no warning.
                    previousDeviceSerial?.let {
                        passwordInput.setInputValue(it)
                        passwordInput.setBorderColor(R.color.brand_warning)
                        invalidPasswordText.visibility = View.VISIBLE
                    }

                    passwordInput.apply {
                        setIconVisibility(View.VISIBLE)
                        setIconClickAction(PasswordToggleLambda(passwordInput))
                    }
                    confirmButton.setOnClickListener(
                        InputClickListener(
                            passwordInput,
                            passwordCallback,
                            internalDialogReference
                        )
                    )
                    cancelButton.setOnClickListener(
                        DialogConfirmListener(
                            passwordInput,
                            passwordCallback,
                            internalDialogReference
                        )
                    )
                    // show() both displays the dialog and returns it; it must run after the
                    // listeners are attached.
                    internalDialogReference.element = show()
                }
            }
        }
    }
}
