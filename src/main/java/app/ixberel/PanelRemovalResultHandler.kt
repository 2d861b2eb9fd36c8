/*
 * Turns a removal result string into UI: "success" shows a non-cancelable confirmation whose OK
 * button runs PanelRefreshListener, and every other value shows a removal error.
 */
package app.ixberel

import app.util2.showConfirmDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

internal class PanelRemovalResultHandler(
    private val fragment: DualBankPanelFragment
) : (String?) -> Unit {

    override fun invoke(result: String?) {

        when (result) {

            "success" -> {

                fragment.showConfirmDialog(
                    title = fragment.getString(R.string.device_removed),
                    message = fragment.getString(R.string.device_removed_success),
                    positiveButtonText = fragment.getString(R.string.dialog_ok),
                    onPositiveClick = PanelRefreshListener(fragment),
                    isCancelable = false
                )
            }

            "failure" -> {

                // A plain "failure" passes null rather than the word itself.
                fragment.showRemovalError(null)
            }

            else -> {

                // Any other value, null included, is passed through unchanged; for example,
                // "timeout" reaches showRemovalError as "timeout".
                fragment.showRemovalError(result)
            }
        }
    }
}
