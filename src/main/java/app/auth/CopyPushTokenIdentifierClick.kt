/*
 * Copies the push token identifier text from the binding to the clipboard, labelled "Push Token
 * Identifier", then confirms with a toast.
 */
package app.auth

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.core.content.ContextCompat
import com.pelrotix.halo.databinding.FragmentTokenBinding
import app.util2.showToast
import com.pelrotix.halo.ui.auth.TokenFragment

class CopyPushTokenIdentifierClick(private val fragment: TokenFragment, private val binding: FragmentTokenBinding) : View.OnClickListener {
	override fun onClick(view: View) {
		val f = fragment
		val ctx = f.requireContext()
		val content = binding.tvPushTokenIdentifierValue.text
		val cm = ContextCompat.getSystemService(ctx, ClipboardManager::class.java)
		val clip = ClipData.newPlainText("Push Token Identifier", content)
		// A null clipboard service skips the copy, but the following toast still appears.
		cm?.setPrimaryClip(clip)
		f.showToast(1, "Device Push Token Identifier copied")
	}
}
