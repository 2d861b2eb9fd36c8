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

/**
 * One listener for two actions chosen by kind. Kind 0 expects a TokenFragment and a FragmentTokenBinding,
 * and other types make the casts throw.
 */
class AccessTokenClickListener(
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
                val text = holder.tvAccessTokenValue.text as CharSequence
                // If there is no clipboard service nothing is copied, but the toast still shows.
                ContextCompat.getSystemService(cxt, ClipboardManager::class.java)
                    ?.setPrimaryClip(ClipData.newPlainText("Access token", text))
                FragmentDialogs.showToast(1, token, "Access token copied")
            }

            else -> {
                // Any other kind sends "SEARCH_DEVICE_QR_CODE" to the callback first, then
                // dismisses the dialog if one is held.
                val intent = target as (String) -> Unit
                val ref = payload as Ref.ObjectRef<AlertDialog>
                intent("SEARCH_DEVICE_QR_CODE")
                ref.element?.dismiss()
            }
        }
    }
}
