/*
 * Handles clicks for the FCM token screen and a QR dialog, choosing the branch by kind on every
 * click. Kind 0 copies the registration token text to the clipboard under the FCM Token label and
 * shows a toast. Any other kind expects a string callback and a dialog reference.
 */
package app.auth

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.pelrotix.halo.databinding.FragmentTokenBinding
import app.util2.FragmentDialogs
import com.pelrotix.halo.ui.auth.TokenFragment
import kotlin.jvm.internal.Ref

class FcmTokenClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {
    override fun onClick(click: View) {
        when (kind) {
            0 -> {
                val token = target as TokenFragment
                val holder = payload as FragmentTokenBinding
                val cxt = token.requireContext()
                val text = holder.tvRegTokenValue.text as CharSequence
                ContextCompat.getSystemService(cxt, ClipboardManager::class.java)
                    ?.setPrimaryClip(ClipData.newPlainText("FCM Token", text))
                FragmentDialogs.showToast(1, token, "FCM token copied")
            }

            else -> {
                val define = target as (String) -> Unit
                val ref = payload as Ref.ObjectRef<AlertDialog>
                // Sends SCAN_QR first, then dismisses the dialog if the reference was set.
                define("SCAN_QR")
                ref.element?.dismiss()
            }
        }
    }
}
