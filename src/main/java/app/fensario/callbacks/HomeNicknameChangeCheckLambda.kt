/*
 * Checks whether the nickname was edited. If the text in nicknameField differs from the stored
 * nickname, it opens a cancelable confirm dialog. That dialog's confirm button runs
 * HomeNicknameConfirmLambda, and its cancel button runs the shared DialogDismissNoOp instance. If
 * the text is unchanged, it hides the field's icon.
 */
package app.fensario.callbacks

import android.view.View
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

class HomeNicknameChangeCheckLambda(private val fragment: FensarioHomeFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.binding.nicknameField.getInputValue() != fragment.nickname) {
            val title = fragment.getString(R.string.change_nickname)
            val msg = fragment.getString(R.string.change_nickname_msg)
            val confirm = fragment.getString(R.string.confirm)
            val cancel = fragment.getString(R.string.dialog_cancel)

            FragmentDialogs.showConfirmDialog(
                fragment,
                title,
                msg,
                confirm,
                HomeNicknameConfirmLambda(fragment),
                cancel,
                DialogDismissNoOp.instance,
                cancelable = true,
            )
        } else {
            // The text equals the saved nickname, so there is nothing to confirm.
            fragment.binding.nicknameField.setIconVisibility(View.INVISIBLE)
        }
    }
}
